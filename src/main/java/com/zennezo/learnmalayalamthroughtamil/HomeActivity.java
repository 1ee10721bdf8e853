/*
 * Home screen that gathers ad consent through the User Messaging Platform, shows a banner and
 * routes the user to the app's sections. onCreate asks for a consent-info update. Its callbacks
 * either load the banner directly or go through loadConsentForm, which may first show the consent
 * form. Buttons start the words, sentences, search, favourites and quiz activities or open web
 * pages, and the options menu opens further pages.
 */
package com.zennezo.learnmalayalamthroughtamil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class HomeActivity extends BaseActivity {
    TextView wordsButton;
    TextView sentencesButton;
    TextView searchButton;
    TextView storeButton;
    TextView availableButton;
    TextView quizButton;
    TextView favoritesButton;
    /**
     * Set in onCreate before the update request. loadConsentForm and its callbacks read it, so
     * they rely on onCreate having run first.
     */
    private ConsentInformation consentInfo;
    private ConsentForm consentForm;
    /**
     * The container that every consent path passes to loadBannerAd. It is looked up before the
     * consent request starts, so the asynchronous callbacks find it set.
     */
    private FrameLayout bannerContainer;

    /**
     * Every path ends in loadBannerAd except one: the form was shown and, after it is dismissed,
     * consentInfo.getConsentStatus() returns neither 3 nor 1.
     */
    public void loadConsentForm() {
        // Called from onCreate's consent-update callback when a form is available; the loaded form
        // arrives in onConsentFormLoadSuccess.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // The parameter shadows the field of the same name, hence the qualified
                        // assignment.
                        HomeActivity.this.consentForm = consentForm;

                        // The form is shown only when consentInfo.getConsentStatus() returns 2; any other value
                        // loads the banner right away.
                        if (HomeActivity.this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(HomeActivity.this, new ConsentForm.OnConsentFormDismissedListener() {
                                @Override
                                public void onConsentFormDismissed(FormError formError) {
                                    // The status is read again after dismissal because the user's
                                    // choice in the form can change it; if it is OBTAINED or
                                    // NOT_REQUIRED, the banner loads.
                                    if (HomeActivity.this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED ||
                                            HomeActivity.this.consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                        HomeActivity.this.loadBannerAd(HomeActivity.this.bannerContainer);
                                    }
                                }
                            });
                        } else {
                            HomeActivity.this.loadBannerAd(HomeActivity.this.bannerContainer);
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError requestConsentError) {
                        HomeActivity.this.loadBannerAd(HomeActivity.this.bannerContainer);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_menu);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.menuLayout), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        bannerContainer = findViewById(R.id.bannerContainer);

        // Consent parameters with the under-age-of-consent tag set to false.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();

        consentInfo = UserMessagingPlatform.getConsentInformation(this);

        // Both callbacks end up loading a banner: directly on an error or when isConsentFormAvailable() is false, and
        // otherwise through loadConsentForm.
        consentInfo.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // isConsentFormAvailable decides between loading the form first and going
                        // straight to the banner.
                        if (consentInfo.isConsentFormAvailable()) {
                            loadConsentForm();
                        } else {
                            loadBannerAd(bannerContainer);
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError requestConsentError) {
                        loadBannerAd(bannerContainer);
                    }
                });
        // These views act as buttons; storeButton is bound to the booksButton id.
        wordsButton = findViewById(R.id.wordsButton);
        sentencesButton = findViewById(R.id.sentencesButton);
        searchButton = findViewById(R.id.searchButton);
        favoritesButton = findViewById(R.id.favoritesButton);
        storeButton = findViewById(R.id.booksButton);
        availableButton = findViewById(R.id.availableButton);
        quizButton = findViewById(R.id.quizButton);


        // The words, sentences, search, favourites and quiz buttons start activities of this app
        // with plain intents carrying no extras. None calls finish, so HomeActivity stays beneath
        // them on the back stack.
        wordsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HomeActivity.this, WordMain.class);
                startActivity(myIntent);
            }
        });
        sentencesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HomeActivity.this, SentMain.class);
                startActivity(myIntent);
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HomeActivity.this, SearchActivity.class);
                startActivity(myIntent);
            }
        });

        favoritesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HomeActivity.this, FavoriteActivity.class);
                startActivity(myIntent);
            }
        });
        // storeButton and availableButton open web pages through ACTION_VIEW intents, handled by
        // whatever app the system picks, not by activities of this app.
        storeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://sampleshop.example/");
                Intent playstoreintask = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(playstoreintask);
            }
        });
        availableButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper");
                Intent playstoreintask = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(playstoreintask);
            }
        });
        quizButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(HomeActivity.this, QuizSetupActivity.class);
                startActivity(myIntent);
            }
        });

    }
    // menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu resource and item handling as FavoriteActivity.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Each known item launches an ACTION_VIEW intent for its page and returns true to mark it
        // handled; unknown ids fall through to the superclass.
        switch (item.getItemId())
        {
            case R.id.aboutMain:
                Uri abouturi = Uri.parse("https://play.google.com/store/apps/developer?id=sampledeveloper");
                Intent aboutintask = new Intent(Intent.ACTION_VIEW, abouturi);
                startActivity(aboutintask);
                return true;
            case R.id.studentPack:
                Uri stuPackuri = Uri.parse("https://sampleshop.example/");
                Intent studPackintask = new Intent(Intent.ACTION_VIEW, stuPackuri);
                startActivity(studPackintask);
                return true;
            case R.id.writebook:
                Uri writeuri = Uri.parse("https://www.amazon.in/Sample-Author/e/B000000000?ref=sr_ntt_srch_lnk_5&qid=1618512387&sr=8-5");
                Intent writeintask = new Intent(Intent.ACTION_VIEW, writeuri);
                startActivity(writeintask);
                return true;
            case R.id.youtube:
                Uri youtubeuri = Uri.parse("https://www.youtube.com/samplechannel");
                Intent youtubeintask = new Intent(Intent.ACTION_VIEW, youtubeuri);
                startActivity(youtubeintask);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
