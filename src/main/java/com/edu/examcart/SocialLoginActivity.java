/*
 * Runs the sign-in screen, where a user logs in through Facebook or Google, opens exam-category
 * pages and watches a rotating photo banner. A Facebook login goes from the LoginButton through
 * callbackManager (fed by onActivityResult) to getUserProfile and onFBLogIn. A Google login goes
 * from signIn through onActivityResult and handleSignInResult to onLogIN. Both login paths post
 * the profile to the backend and, for an active student, store the returned profile in
 * SessionManager and open the main app screen. onStart skips this screen when a cached Google
 * account or an unexpired Facebook token exists, and it starts a chained camera and storage
 * permission request. Photo data fetched at startup feeds a ViewPager adapter, and a Timer
 * advances it through the shared page counter until onDestroy cancels it.
 */
package com.edu.examcart;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.edu.examcart.aboutus.AboutUsActivity;
import com.edu.examcart.edu.EduExpressionApp;
import com.edu.examcart.edu.SignupActivity;
import com.edu.examcart.edu.helper.SessionManager;
import com.edu.examcart.edu.login.LoginActivity1;
import com.edu.examcart.edu.login.model.LoginResponse;
import com.edu.examcart.edu.rest.ApiClient;
import com.edu.examcart.edu.rest.ApiInterface;
import com.edu.examcart.edu.transaction.MyAdapter;
import com.edu.examcart.edu.transaction.PhotoData;
import com.edu.examcart.edu.transaction.PhotoResponseData;
import com.edu.examcart.edu.transaction.Titledata;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.thefinestartist.utils.content.Ctx;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import test.jinesh.easypermissionslib.EasyPermission;

public class SocialLoginActivity extends AppCompatActivity implements View.OnClickListener, EasyPermission.OnPermissionResult {
    /**
     * Sent as the first two arguments of sendGoogleLogin in onLogIN, ahead of the Google profile
     * fields.
     */
    public static final String CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID";
    public static final String CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET";
    private static final String EMAIL = "email";
    /**
     * Intent extra keys under which onStart and onLoggedIn hand the Facebook AccessToken or the
     * GoogleSignInAccount to the main app screen.
     */
    public static final String FACEBOOK_ACCOUNT = "facebook_account";
    public static final String GOOGLE_ACCOUNT = "google_account";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult; as
     * a non-final static, both uses read the same shared value.
     */
    public static int RC_SIGN_IN = 1001;
    public static String TAG = "SIGN_IN";
    /**
     * Static, so it is shared across instances and replaced on each onCreate; signIn reads it to
     * build the sign-in intent.
     */
    public static GoogleSignInClient mGoogleSignInClient;
    TextView Banking;
    TextView Defence;
    TextView Engineering;
    TextView Insurance;
    TextView Medical;
    TextView Railways;
    TextView SSC;
    TextView Teaching;
    /**
     * Created in onCreate before facebookLogin registers on it; onActivityResult forwards every
     * result to it.
     */
    CallbackManager callbackManager;
    private EasyPermission easyPermission;
    Button facebook;
    Button gmail;
    private SignInButton googleSignInButton;
    LoginButton loginButton;
    private MyAdapter mAdapter;
    ViewPager photo;
    private SessionManager session;
    /**
     * Set to this activity at construction; used for toasts, the network check and the
     * SessionManager.
     */
    private Context context = this;
    /**
     * Becomes true only when the permission chain reaches write storage and that permission is
     * granted.
     */
    boolean allPermissionsOk = false;
    /**
     * Next ViewPager index for the banner; it is read and advanced only inside rotate's
     * main-thread runnable.
     */
    private int page = 0;
    /**
     * Created by rotate and cancelled in onDestroy.
     */
    private Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before setContentView, so the SDK is ready when the
        // layout's Facebook LoginButton is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        // Logs the signing-key hashes of this build; see printHashKey.
        printHashKey(this);
        // Must exist before facebookLogin registers the button callback and before
        // onActivityResult forwards anything to it.
        this.callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.activity_social_login);
        // With drmON, FLAG_SECURE blocks screenshots and screen recording of this window.
        if (EduExpressionApp.drmON) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // facebookSetUp must run before facebookLogin, because facebookLogin registers its
        // callback on the loginButton found here.
        facebookSetUp();
        facebookLogin();
        googleSetUp();
        // The options request the email scope, which handleSignInResult reads; the client goes
        // into the static field that signIn uses.
        mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        // Runs last: it creates the session used by the login callbacks and starts the photo
        // fetch, which needs the ViewPager bound first.
        initilization();
    }

    public void facebookSetUp() {
        // Requests only the email read permission, which getUserProfile needs for its email field.
        this.loginButton = findViewById(R.id.login_button);
        this.loginButton.setReadPermissions(Arrays.asList("email"));
    }

    public void googleSetUp() {
        // Clicks on the Google SignInButton are routed to onClick.
        this.googleSignInButton = findViewById(R.id.sign_in_button);
        this.googleSignInButton.setOnClickListener(this);
    }

    /**
     * Binds the two custom login buttons, the banner ViewPager and the eight category views, all
     * sharing onClick, then fetches the banner photos.
     */
    public void initilization() {
        this.gmail = findViewById(R.id.gmail);
        this.gmail.setOnClickListener(this);
        this.facebook = findViewById(R.id.facebook);
        this.facebook.setOnClickListener(this);
        this.easyPermission = new EasyPermission();
        this.session = new SessionManager(this.context);
        this.photo = findViewById(R.id.Image_rotater);
        this.Banking = findViewById(R.id.banking);
        this.Railways = findViewById(R.id.railways);
        this.Medical = findViewById(R.id.medical);
        this.SSC = findViewById(R.id.ssc);
        this.Teaching = findViewById(R.id.teaching);
        this.Insurance = findViewById(R.id.insurance);
        this.Defence = findViewById(R.id.defence);
        this.Engineering = findViewById(R.id.engineering);
        this.Banking.setOnClickListener(this);
        this.Railways.setOnClickListener(this);
        this.SSC.setOnClickListener(this);
        this.Engineering.setOnClickListener(this);
        this.Teaching.setOnClickListener(this);
        this.Insurance.setOnClickListener(this);
        this.Defence.setOnClickListener(this);
        this.Medical.setOnClickListener(this);
        getPhotoData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The network check comes first, so with no connection every click, including a login,
        // only shows a toast.
        if (!ApiClient.isNetworkAvailable(this.context)) {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.facebook) {
            // The custom Facebook button delegates to the SDK LoginButton, whose outcome comes
            // back through callbackManager.
            this.loginButton.performClick();
        } else if (id == R.id.gmail || id == R.id.sign_in_button) {
            this.googleSignInButton.performClick();
            signIn();
        } else if (id == R.id.banking) {
            // Each category view's tag is cast to String and sent to getTitleContent as the page
            // key; a non-String tag throws ClassCastException.
            getTitleContent((String) view.getTag());
        } else if (id == R.id.railways) {
            getTitleContent((String) view.getTag());
        } else if (id == R.id.ssc) {
            getTitleContent((String) view.getTag());
        } else if (id == R.id.engineering) {
            getTitleContent((String) view.getTag());
        } else if (id == R.id.medical) {
            getTitleContent((String) view.getTag());
        } else if (id == R.id.teaching) {
            getTitleContent((String) view.getTag());
        } else if (id == R.id.defence) {
            getTitleContent((String) view.getTag());
        } else if (id == R.id.insurance) {
            getTitleContent((String) view.getTag());
        } else {
            Toast.makeText(this.context, "Google Sign In Error!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For each signing signature of the installed package, logs the Base64 text of its SHA digest
     * as "key:<hash>="; any lookup or digest failure is logged and swallowed.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + hashKey + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Facebook callback manager first, which dispatches a LoginButton
        // outcome to the callback registered in facebookLogin.
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Google results are recognised only by RC_SIGN_IN; data is passed even after a cancel,
        // and the failure then surfaces as an ApiException in handleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }
    }

    private void getUserProfile(final AccessToken currentAccessToken) {
        // Asks the Graph API "me" node for the fields listed below and runs the callback
        // asynchronously.
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    // getString throws when a field is absent, for example when email was not
                    // shared; any exception ends in the catch with a toast, and onFBLogIn is not
                    // called.
                    String fullname = object.getString("first_name");
                    String lastname = object.getString("last_name");
                    String email = object.getString("email");
                    String id = object.getString("id");
                    // The picture address is built from the id: id 42 gives
                    // ".../42/picture?type=normal".
                    String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";
                    // First and last name are joined with one space into the full name.
                    SocialLoginActivity.this.onFBLogIn(id, email, fullname + " " + lastname, image_url);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SocialLoginActivity.this, "Facebook Login Error!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Bundle parameters = new Bundle();
        // These are exactly the fields that onCompleted reads.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in, including a cancel, as ApiException; it is only
            // logged with its status code, so the user sees no message.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String fullname = account.getDisplayName();
            String email = account.getEmail();
            String id = account.getId();
            Uri personPhoto = account.getPhotoUrl();
            // Accounts without a profile photo get a fixed fallback address, so the backend always
            // receives an image URL.
            if (personPhoto == null) {
                personPhoto = Uri.parse("https://www.google.co.in/url?sa=i&source=images&cd=&cad=rja&uact=8&ved=2ahUKEwjmwtmvmu3hAhWdiHAKHc2mDIIQjRx6BAgBEAU&url=https%3A%2F%2Fwww.google.com%2Fphotos%2Fabout%2F&psig=AOvVaw2Wi8FhB8bA__0iykUWmOWL&ust=1556349104777071");
            }
            // onLogIN takes email before fullname, while the backend call inside it takes fullname
            // then email.
            onLogIN(id, email, fullname, personPhoto.toString());
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private void facebookLogin() {
        // onSuccess continues to getUserProfile with the granted token; cancel and error only show
        // a toast.
        this.loginButton.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SocialLoginActivity.this.getUserProfile(loginResult.getAccessToken());
                Log.i(SocialLoginActivity.TAG, "Facebook Login Successful....");
            }

            @Override
            public void onCancel() {
                Toast.makeText(SocialLoginActivity.this, "Facebook Login Canceled!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(SocialLoginActivity.this, "Facebook Server Canceled!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void signIn() {
        // The result returns to onActivityResult under RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    private void onLogIN(String id, String email, String fullname, String image_url) {
        // Retrofit's enqueue delivers these callbacks on the Android main thread, so showing
        // toasts and starting activities here is allowed.
        ApiClient.getClient().create(ApiInterface.class).sendGoogleLogin(CLIENT_ID, CLIENT_SECRET, id, fullname, email, image_url).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                int statusCode = response.code();
                // Only HTTP 200 is examined further; any other code falls through to the final
                // toast, for example 500 gives "Server Error!...Code is 500".
                if (statusCode == 200) {
                    // A null body or a false status shows the server's message, or "Server Error!"
                    // when there is no body.
                    if (response.body() == null || !response.body().getStatus()) {
                        Toast.makeText(SocialLoginActivity.this.context, response.body() == null ? "Server Error!" : response.body().getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    } else if (response.body().getUser().getStudent().getStatus().equalsIgnoreCase("Active")) {
                        Log.v("Student: ", response.body().getUser().getStudent().toString());
                        // The session profile holds only strings under these fixed keys, and
                        // createLoginSession receives it as one map.
                        HashMap<String, String> profile = new HashMap<>();
                        profile.put("id", response.body().getUser().getStudent().getId());
                        profile.put("name", response.body().getUser().getStudent().getName());
                        profile.put("email", response.body().getUser().getStudent().getEmail());
                        profile.put("profile_image", response.body().getStudentPhoto());
                        profile.put("private", response.body().getPrivateKey());
                        profile.put("public", response.body().getPublicKey());
                        profile.put("phone", response.body().getUser().getStudent().getPhone());
                        profile.put("currency", response.body().getCurrencyCode());
                        profile.put("paid_exam", response.body().getSysSetting().getConfiguration().getPaidExam());
                        // Concatenation turns the certificate value into text for the string map.
                        profile.put("certificate", response.body().getSysSetting().getConfiguration().getCertificate() + "");
                        profile.put("admission_date", response.body().getUser().getStudent().getRenewalDate());
                        profile.put("alt_no", response.body().getUser().getStudent().getGuardianPhone());
                        profile.put("enroll", response.body().getUser().getStudent().getEnroll());
                        profile.put("exam_expiry", response.body().getSysSetting().getConfiguration().getExamExpiry());
                        profile.put("key_address", response.body().getUser().getStudent().getAddress());
                        profile.put("tags", response.body().getUser().getStudent().getStudentGroup());
                        SocialLoginActivity.this.session.createLoginSession(profile);
                        Intent intent = new Intent(SocialLoginActivity.this.context, com.edu.examcart.edu.MainActivity.class);
                        // Started through Ctx rather than this activity; finish and finishAffinity
                        // then close this screen and the activities below it in the task, so back
                        // leaves the app.
                        Ctx.startActivity(intent);
                        SocialLoginActivity.this.finish();
                        SocialLoginActivity.this.finishAffinity();
                        return;
                    } else {
                        // A student who is not active gets the server's message and stays on this
                        // screen.
                        Toast.makeText(SocialLoginActivity.this.context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Toast.makeText(SocialLoginActivity.this, "Server Error!...Code is " + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network or parsing failures show the throwable's message.
                Toast.makeText(SocialLoginActivity.this, "Server Error!..... " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onFBLogIn(String id, String email, String fullname, String image_url) {
        // Same response handling and session profile as onLogIN, but sent through
        // sendFacebookLogin with two literal credential strings; any change to the profile keys
        // has to be made in both methods.
        ApiClient.getClient().create(ApiInterface.class).sendFacebookLogin("YOUR_FACEBOOK_APP_ID", "YOUR_FACEBOOK_APP_SECRET", id, fullname, email, image_url).enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                int statusCode = response.code();
                if (statusCode == 200) {
                    if (response.body() == null || !response.body().getStatus()) {
                        Toast.makeText(SocialLoginActivity.this.context, response.body() == null ? "Server Error!" : response.body().getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    } else if (response.body().getUser().getStudent().getStatus().equalsIgnoreCase("Active")) {
                        Log.v("Student: ", response.body().getUser().getStudent().toString());
                        HashMap<String, String> profile = new HashMap<>();
                        profile.put("id", response.body().getUser().getStudent().getId());
                        profile.put("name", response.body().getUser().getStudent().getName());
                        profile.put("email", response.body().getUser().getStudent().getEmail());
                        profile.put("profile_image", response.body().getStudentPhoto());
                        profile.put("private", response.body().getPrivateKey());
                        profile.put("public", response.body().getPublicKey());
                        profile.put("phone", response.body().getUser().getStudent().getPhone());
                        profile.put("currency", response.body().getCurrencyCode());
                        profile.put("paid_exam", response.body().getSysSetting().getConfiguration().getPaidExam());
                        profile.put("certificate", response.body().getSysSetting().getConfiguration().getCertificate() + "");
                        profile.put("admission_date", response.body().getUser().getStudent().getRenewalDate());
                        profile.put("alt_no", response.body().getUser().getStudent().getGuardianPhone());
                        profile.put("enroll", response.body().getUser().getStudent().getEnroll());
                        profile.put("exam_expiry", response.body().getSysSetting().getConfiguration().getExamExpiry());
                        profile.put("key_address", response.body().getUser().getStudent().getAddress());
                        profile.put("tags", response.body().getUser().getStudent().getStudentGroup());
                        SocialLoginActivity.this.session.createLoginSession(profile);
                        Intent intent = new Intent(SocialLoginActivity.this.context, com.edu.examcart.edu.MainActivity.class);
                        Ctx.startActivity(intent);
                        SocialLoginActivity.this.finish();
                        SocialLoginActivity.this.finishAffinity();
                        return;
                    } else {
                        Toast.makeText(SocialLoginActivity.this.context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Toast.makeText(SocialLoginActivity.this, "Server Error!...Code is " + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(SocialLoginActivity.this, "Server Error!..... " + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and begins the camera, then read storage, then write storage chain
        // that onPermissionResult continues.
        this.easyPermission.requestPermission(this, "android.permission.CAMERA");
        GoogleSignInAccount googleAccount = GoogleSignIn.getLastSignedInAccount(this);
        AccessToken facebookAccount = AccessToken.getCurrentAccessToken();
        // A Facebook token counts only if it is present and not expired.
        boolean isLoggedIn = facebookAccount != null && !facebookAccount.isExpired();
        // A cached Google account wins over a Facebook token when both exist; either one skips
        // this screen and finishes it.
        if (googleAccount != null) {
            Toast.makeText(this, "Already Logged In", Toast.LENGTH_SHORT).show();
            onLoggedIn(googleAccount);
        } else if (isLoggedIn) {
            Intent mainActivity = new Intent(this, com.edu.examcart.edu.MainActivity.class);
            // AccessToken is Parcelable, so it can travel as an intent extra.
            mainActivity.putExtra(FACEBOOK_ACCOUNT, facebookAccount);
            startActivity(mainActivity);
            finish();
        } else {
            Log.d(TAG, "Not logged in");
        }
    }

    /**
     * Forwards the cached Google account under GOOGLE_ACCOUNT and closes this screen; unlike a
     * fresh login, this path makes no backend call and creates no session.
     */
    private void onLoggedIn(GoogleSignInAccount googleSignInAccount) {
        Intent intent = new Intent(this, com.edu.examcart.edu.MainActivity.class);
        intent.putExtra(GOOGLE_ACCOUNT, googleSignInAccount);
        startActivity(intent);
        finish();
    }

    /**
     * Fetches a category page by tag and, on a true status, opens AboutUsActivity with its name
     * and description; this screen stays open beneath it.
     */
    private void getTitleContent(String tag) {
        ApiClient.getClient().create(ApiInterface.class).getTitleData(tag).enqueue(new retrofit2.Callback<Titledata>() {
            @Override
            public void onResponse(Call<Titledata> call, Response<Titledata> response) {
                if (response.body() != null && response.body().getStatus()) {
                    Intent aboutusAcitivity = new Intent(SocialLoginActivity.this, AboutUsActivity.class);
                    aboutusAcitivity.putExtra("pageName", response.body().getPageName());
                    aboutusAcitivity.putExtra("pageDescription", response.body().getPageDescription());
                    SocialLoginActivity.this.startActivity(aboutusAcitivity);
                    return;
                }
                // A null body or a false status shows the same "Server Error!" toast as a network
                // failure.
                Toast.makeText(SocialLoginActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Titledata> call, Throwable t) {
                Toast.makeText(SocialLoginActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the returned photo list into a new ArrayList, binds it to the ViewPager through
     * MyAdapter and starts rotate on the same list.
     */
    private void getPhotoData() {
        ApiClient.getClient().create(ApiInterface.class).getPhoto().enqueue(new retrofit2.Callback<PhotoData>() {
            @Override
            public void onResponse(Call<PhotoData> call, Response<PhotoData> response) {
                if (response.body() != null && response.body().getStatus()) {
                    ArrayList<PhotoResponseData> photoDataSet = new ArrayList<>();
                    for (PhotoResponseData photoResponseData : response.body().getResponse()) {
                        photoDataSet.add(photoResponseData);
                    }
                    SocialLoginActivity.this.mAdapter = new MyAdapter(photoDataSet, SocialLoginActivity.this);
                    SocialLoginActivity.this.photo.setAdapter(SocialLoginActivity.this.mAdapter);
                    SocialLoginActivity.this.rotate(photoDataSet);
                    return;
                }
                Toast.makeText(SocialLoginActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<PhotoData> call, Throwable t) {
                Toast.makeText(SocialLoginActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static, so it can be called without an instance; it signs out of Facebook only and leaves
     * the Google client untouched.
     */
    public static void logout() {
        if (LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        } else {
            Log.i(TAG, "Facebook Logout Error!");
        }
    }

    /**
     * The View argument is unused; this screen is finished, so back from the login screen does not
     * return here.
     */
    public void loginActivity(View view) {
        startActivity(new Intent(this, LoginActivity1.class));
        finish();
    }

    /**
     * Same pattern as loginActivity, for the sign-up screen.
     */
    public void signUpActivity(View view) {
        startActivity(new Intent(this, SignupActivity.class));
        finish();
    }

    @Override
    public void onPermissionResult(String permission, boolean isGranted) {
        // step maps the permission to its place in the chain: 0 camera, 1 read storage, 2 write
        // storage, -1 anything else. Each hash branch is confirmed with equals, so a hash
        // collision cannot pick the wrong step.
        int step;
        int hashCode = permission.hashCode();
        if (hashCode != -406040016) {
            if (hashCode != 463403621) {
                if (hashCode == 1365911975 && permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    step = 2;
                } else {
                    step = -1;
                }
            } else if (permission.equals("android.permission.CAMERA")) {
                step = 0;
            } else {
                step = -1;
            }
        } else if (permission.equals("android.permission.READ_EXTERNAL_STORAGE")) {
            step = 1;
        } else {
            step = -1;
        }
        // Permissions are requested one after another: camera, then read storage, then write storage
        if (step == 0) {
            // A grant asks for the next permission; a denial only logs and ends the chain, leaving
            // allPermissionsOk as it was.
            if (isGranted) {
                Log.e("CAMERA", "granted");
                this.easyPermission.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
                return;
            }
            Log.e("CAMERA", "denied");
        } else if (step == 1) {
            if (isGranted) {
                Log.e("READ_EXTERNAL_STORAGE", "granted");
                this.easyPermission.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
                return;
            }
            Log.e("READ_EXTERNAL_STORAGE", "denied");
        } else if (step != 2) {
        } else {
            // Only this last grant sets allPermissionsOk to true, and a denial here sets it to
            // false; a step of -1 matches no branch and does nothing.
            if (isGranted) {
                Log.e("READ_EXTERNAL_STORAGE", "granted");
                this.allPermissionsOk = true;
                return;
            }
            this.allPermissionsOk = false;
            Log.e("READ_EXTERNAL_STORAGE", "denied");
        }
    }

    /**
     * Advances the banner through dataSet every 1500 ms after a first delay of 1500 ms. The Timer
     * runs on its own thread, so each tick posts to a Handler created on the calling thread, which
     * is the main thread when rotate is called from the Retrofit callback.
     */
    public void rotate(final ArrayList<PhotoResponseData> dataSet) {
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Wraps before use: with 3 photos it shows 0, 1, 2, then page reaches 3, is reset
                // and shows 0 again; an empty set keeps requesting item 0.
                if (SocialLoginActivity.this.page == dataSet.size()) {
                    SocialLoginActivity.this.page = 0;
                }
                // The post-increment shows the current index, then leaves page at the next index
                // for the following tick.
                SocialLoginActivity.this.photo.setCurrentItem(SocialLoginActivity.this.page++, true);
            }
        };
        this.swipeTimer = new Timer();
        this.swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 1500L, 1500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks once the activity is gone; the null check covers a
        // destroy before any photo data arrived.
        if (this.swipeTimer != null) {
            this.swipeTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
