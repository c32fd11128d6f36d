package com.zenvalix.repository.userRepository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.zenvalix.model.azaApi.AzaResponse;
import com.zenvalix.model.azaApi.AzaResponseKt;
import com.zenvalix.model.azaApi.user.UserData;
import com.zenvalix.model.azaApi.user.UserProfileResponse;
import com.zenvalix.services.aza.AzaApiConnection;
import io.reactivex.rxjava3.core.Single;

/** The signed-in user: the profile last loaded from the shop, published in userForRequestsMap. */
public class UserRepository {
    private final AzaApiConnection api;
    private final MutableLiveData<UserData> userForRequestsMap = new MutableLiveData<>();

    public UserRepository(AzaApiConnection api) {
        this.api = api;
    }

    public LiveData<UserData> getUserForRequestsMap() {
        return userForRequestsMap;
    }

    public boolean isUserLoggedIn() {
        UserData user = userForRequestsMap.getValue();
        return user != null && user.getUserProfile() != null;
    }

    public String getUserEmail() {
        UserData user = userForRequestsMap.getValue();
        return user == null || user.getUserProfile() == null ? null : user.getUserProfile().getEmail();
    }

    public Long getUserId() {
        UserData user = userForRequestsMap.getValue();
        return user == null || user.getUserProfile() == null ? null : user.getUserProfile().getId();
    }

    public Single<AzaResponse<UserProfileResponse>> fetchUserProfile() {
        return AzaResponseKt.mapAzaResponse(api.getUserProfile()).doOnSuccess(response -> {
            if (response.isSuccess() && response.getResponse() != null) {
                userForRequestsMap.postValue(response.getResponse().getData());
            }
        });
    }

    /** True when the signed-in user is a member of the loyalty programme. */
    public boolean isRewardsProgramMember() {
        UserData user = userForRequestsMap.getValue();
        return user != null && user.getUserProfile() != null && user.getUserProfile().getRewardsProgramMember();
    }
}
