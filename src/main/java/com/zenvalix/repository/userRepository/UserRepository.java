package com.zenvalix.repository.userRepository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.zenvalix.model.azaApi.AzaResponse;
import com.zenvalix.model.azaApi.AzaResponseKt;
import com.zenvalix.model.azaApi.user.Login;
import com.zenvalix.model.azaApi.user.LoginResponse;
import com.zenvalix.model.azaApi.user.LoginSocial;
import com.zenvalix.model.azaApi.user.UserData;
import com.zenvalix.model.azaApi.user.UserProfile;
import com.zenvalix.model.azaApi.user.UserProfileResponse;
import com.zenvalix.manager.analytics.SunriseManager;
import com.zenvalix.repository.PreferenceRepository;
import com.zenvalix.services.aza.AzaApiConnection;
import io.reactivex.rxjava3.core.Single;

/**
 * The signed-in user: the token kept in PreferenceRepository (sent by AuthorizationInterceptor) and
 * the profile last loaded from the shop, published in userForRequestsMap.
 */
public class UserRepository {
    private final AzaApiConnection api;
    private final PreferenceRepository preferenceRepository;
    private final MutableLiveData<UserData> userForRequestsMap = new MutableLiveData<>();

    public UserRepository(AzaApiConnection api, PreferenceRepository preferenceRepository) {
        this.api = api;
        this.preferenceRepository = preferenceRepository;
    }

    public LiveData<UserData> getUserForRequestsMap() {
        return userForRequestsMap;
    }

    public boolean isUserLoggedIn() {
        return preferenceRepository.getToken() != null;
    }

    private UserProfile profile() {
        UserData user = userForRequestsMap.getValue();
        return user == null ? null : user.getUserProfile();
    }

    public String getUserEmail() {
        return profile() == null ? null : profile().getEmail();
    }

    public Long getUserId() {
        return profile() == null ? null : profile().getId();
    }

    /** A member of the loyalty programme, by the last loaded profile. */
    public boolean isRewardsProgramMember() {
        return isUserLoggedIn() && profile() != null && profile().isRewardsProgramMember();
    }

    /** Signs in with e-mail and password; a token in the answer is kept. */
    public Single<AzaResponse<LoginResponse>> login(Login login) {
        return keepToken(AzaResponseKt.mapAzaResponse(api.login(login)));
    }

    /** Signs in with a social provider's token; an answer without a token carries what is still needed. */
    public Single<AzaResponse<LoginResponse>> loginSocial(LoginSocial login) {
        return keepToken(AzaResponseKt.mapAzaResponse(api.loginSocial(login)));
    }

    private Single<AzaResponse<LoginResponse>> keepToken(Single<AzaResponse<LoginResponse>> source) {
        return source.doOnSuccess(response -> {
            LoginResponse body = response.getResponse();
            if (body != null && body.getData().getToken() != null) {
                preferenceRepository.setToken(body.getData().getToken());
            }
        });
    }

    public Single<AzaResponse<UserProfileResponse>> fetchUserProfile() {
        return AzaResponseKt.mapAzaResponse(api.getUserProfile()).doOnSuccess(response -> {
            if (response.isSuccess() && response.getResponse() != null) {
                userForRequestsMap.postValue(response.getResponse().getData());
                UserData user = response.getResponse().getData();
                if (user != null && user.getUserProfile() != null) SunriseManager.INSTANCE.recognizeUser(user.getUserProfile());
            }
        });
    }

    /** Publishes the profile at once (on the main thread). */
    public void setUser(UserData user) {
        userForRequestsMap.setValue(user);
    }

    public void logout() {
        preferenceRepository.setToken(null);
        userForRequestsMap.postValue(null);
    }
}
