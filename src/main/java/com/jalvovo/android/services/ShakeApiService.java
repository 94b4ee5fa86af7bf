/*
 * Declares the Retrofit calls for the v3 user, session, entity, agreement, signature-block,
 * reset-token and folder endpoints. Each call returns an RxJava 1 Observable that Retrofit builds
 * from this interface. No request runs until that Observable is subscribed, and the caller's
 * Retrofit instance supplies the base URL and converters. registerUser returns a UserAuth and
 * newSession returns an AuthenticationCode, while newAuthExchange sends an authorization code
 * along with the app id and secret as query parameters. Agreement and signature-request bodies are
 * Maps, so each entry's key is serialized together with its entity as the body.
 */
package com.jalvovo.android.services;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.jalvovo.android.model.Agreement;
import com.jalvovo.android.model.EmailReset;
import com.jalvovo.android.model.Folder;
import com.jalvovo.android.model.ShakeEntityWrapper;
import com.jalvovo.android.model.ShakeRequestUser;
import com.jalvovo.android.model.SignatureBlock;
import com.jalvovo.android.model.SignatureRequest;
import com.jalvovo.android.model.User;
import com.jalvovo.android.model.auth.AuthenticationCode;
import com.jalvovo.android.model.auth.AuthenticationExchange;
import com.jalvovo.android.model.auth.UserAuth;

import rx.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShakeApiService {

    /**
     * Register user with shake
     */
    @POST("/v3/users")
    public Observable<com.jalvovo.android.model.auth.UserAuth> registerUser(
            @Body ShakeRequestUser shakeRequestUser);

    /**
     * Exchange an authorization code using the app credentials
     */
    @GET("/v3/authorize/exchange")
    public Observable<AuthenticationExchange> newAuthExchange(
            @Query("code") String authorizationCode, @Query("app_id") String appId,
            @Query("app_secret") String appSecret);

    /**
     * Create a session for the user
     */
    @POST("/v3/sessions")
    public Observable<AuthenticationCode> newSession(
            @Body ShakeRequestUser shakeRequestUser);

    /**
     * Get user entity
     */
    @GET("/v3/entity")
    public Observable<User> fetchEntity();

    /**
     * Update user entity
     */
    @PATCH("/v3/entity")
    public Observable<User> updateEntity(
            @Body ShakeEntityWrapper shakeEntityWrapper);

    /**
     * List agreements
     */
    @GET("v3/agreements")
    public Observable<List<Agreement>> getAgreements(
            @Query("offered_agreements") Boolean offeredAgreements,
            @Query("signed_agreements") Boolean signedAgreements);

    /**
     * Create agreement
     */
    @POST("/v3/agreements")
    public Observable<Agreement> createAgreement(
            @Body Map<String, Agreement> agreementMap);

    /**
     * Update agreement
     */
    @PATCH("/v3/agreements/{id}")
    public Observable<Agreement> updateAgreement(
            @Path("id") String agreementId, @Body Map<String, Agreement> agreementMap);

    /**
     * Create signature request for an agreement
     */
    @POST("/v3/agreements/{id}/signature_requests")
    public Observable<SignatureRequest> createSignatureRequest(
            @Path("id") String agreementId, @Body Map<String, SignatureRequest> signatureRequestMap);

    /**
     * Delete agreement
     */
    @DELETE("/v3/agreements/{id}")
    public Observable<Agreement> deleteAgreement(
            @Path("id") String agreementId);

    /**
     * Offer agreement
     */
    @POST("/v3/agreements/{id}/offer")
    public Observable<Agreement> offerAgreement(
            @Path("id") String agreementId);

    /**
     * Request reset tokens to be sent to email
     */
    @POST("/v3/reset_tokens")
    public Observable<EmailReset> resetTokens(@Body EmailReset emailReset);

    /**
     * List public folders
     */
    @GET("/v3/public/folders")
    public Observable<List<Folder>> listPublicFolders(
            @Query("filter") String filter);

    /**
     * List folders
     */
    @GET("/v3/folders")
    public Observable<List<Folder>> listFolders();

    /**
     * Update signature block
     */
    @Multipart
    @PATCH("/v3/agreements/{agreementId}/signature_blocks/{id}")
    public Observable<SignatureBlock> updateSignatureBlock(@Path("agreementId") String agreementId, @Path("id") String signatureBlockId,
                                                    @Part("signature_block[email]") RequestBody email,
                                                    @Part("signature_block[first_name]") RequestBody firstName,
                                                    @Part("signature_block[last_name]") RequestBody lastName,
                                                    @Part("signature_block[title]") RequestBody title,
                                                    @Part("signature_block[company]") RequestBody company,
                                                    @Part MultipartBody.Part photoImage,
                                                    @Part MultipartBody.Part signatureImage);
}
