package mobi.zentalia.engtobn;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import mobi.zentalia.engtobn.Database.PrefManager;

/**
 * The launcher. Shows FragmentEng while PrefManager's fragment flag is true (its default) and
 * FragmentBeg otherwise; the switch button flips the flag and the screen.
 */
public class MainActivity extends FragmentActivity {

    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefManager = new PrefManager(this);
        // After a configuration change the fragment manager restores the screen itself.
        if (savedInstanceState == null) {
            showScreen();
        }
        findViewById(R.id.buttonSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager.setFragment(!prefManager.getFragment());
                showScreen();
            }
        });
    }

    private void showScreen() {
        Fragment screen = prefManager.getFragment() ? new FragmentEng() : new FragmentBeg();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, screen).commit();
    }
}
