package base;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.BribeNor.thumbnailmaker.AdManager;
import com.BribeNor.thumbnailmaker.R;

/**
 * Base of the app's screens: hosts fragments in activity_main's fragment container and knows
 * whether it is in the foreground.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean inForeground;

    /** Shows a new instance of the fragment class, tagged with its class name. */
    public void showFragment(String className, String backStack, Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, Fragment.instantiate(this, className, args), className);
        if (backStack != null) {
            transaction.addToBackStack(backStack);
        }
        transaction.commit();
    }

    /** An action naming a fragment class shows that fragment with the extras as arguments. */
    public void handleAction(String action, Uri data, Bundle extras) {
        try {
            if (action != null && Fragment.class.isAssignableFrom(Class.forName(action))) {
                showFragment(action, null, extras);
            }
        } catch (ClassNotFoundException e) {
            // Not a fragment action.
        }
    }

    /** Shows a fresh HomeFragment. */
    public void resetHomeFragment() {
        showFragment("com.BribeNor.thumbnailmaker.fragment.HomeFragment", null, null);
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /** Ads may be shown once consent allows ad requests. */
    public boolean isAdsEnabled() {
        return AdManager.getInstance(this).canRequestAds();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inForeground = true;
    }

    @Override
    protected void onPause() {
        inForeground = false;
        super.onPause();
    }
}
