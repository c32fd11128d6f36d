package com.zenvalix.repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvalix.model.gender.Gender;

/**
 * The department (gender) the user picked; kept in the preferences, so the last pick is there at the
 * next start. Java, as callers use both the property and the getter and setter forms.
 */
public class GenderRepository {
    private static final String PREFS = "gender_preferences";
    private static final String KEY_GENDER = "gender";

    private final SharedPreferences preferences;
    private final MutableLiveData<Gender> genderPicked;

    public GenderRepository(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        genderPicked = new MutableLiveData<>(getLastGender());
    }

    public Gender getGender() {
        return getLastGender();
    }

    public void setGender(Gender gender) {
        preferences.edit().putString(KEY_GENDER, gender.name()).apply();
        genderPicked.postValue(gender);
    }

    public Gender getLastGender() {
        String name = preferences.getString(KEY_GENDER, Gender.NOT_SET.name());
        return Gender.valueOf(name);
    }

    public LiveData<Gender> getGenderPicked() {
        return genderPicked;
    }
}
