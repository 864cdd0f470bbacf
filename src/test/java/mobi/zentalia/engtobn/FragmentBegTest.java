/*
 * Drives the Bengali-to-English screen. The switch button toggles between FragmentBeg and
 * FragmentEng, and the choice is stored in PrefManager, so a fresh launch opens the same screen.
 * Picking a Bengali word shows its English meanings, the picture only when one matches, the
 * sentence list, and a new history row. The speaker buttons use en-US for the English meaning and
 * bn-BD for the Bengali word, and a second bookmark of the same word is refused.
 */
package mobi.zentalia.engtobn;

import static mobi.zentalia.engtobn.Screens.idle;
import static mobi.zentalia.engtobn.Screens.launch;
import static mobi.zentalia.engtobn.Screens.passSpeechCheck;
import static mobi.zentalia.engtobn.Screens.text;
import static mobi.zentalia.engtobn.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import mobi.zentalia.engtobn.Database.DbBackEnd;
import mobi.zentalia.engtobn.Database.PrefManager;

@RunWith(RobolectricTestRunner.class)
public class FragmentBegTest {

    @Test
    public void switchReachesTheBengaliScreenAndBackAndTheChoiceIsKept() {
        MainActivity activity = launch();
        View switchButton = activity.findViewById(R.id.buttonSwitch);

        // MainActivity flips the stored flag and replaces the fragment with a committed
        // transaction. The test idles before reading the container, so that the transaction has
        // run.
        switchButton.performClick();
        idle();
        assertTrue(screen(activity) instanceof FragmentBeg);
        assertFalse(new PrefManager(activity).getFragment());
        // A second launch reads the stored false value and opens on FragmentBeg.
        assertTrue(screen(launch()) instanceof FragmentBeg);

        switchButton.performClick();
        idle();
        assertTrue(screen(activity) instanceof FragmentEng);
        assertTrue(new PrefManager(activity).getFragment());
    }

    @Test
    public void pickingABengaliWordShowsEnglishMeaningsPictureSentencesAndAddsHistory() {
        MainActivity activity = bengaliScreen();
        pick(activity, "আপেল");

        // On this screen the English meaning goes to textViewMeaningOne, whereas the English
        // screen puts its Bengali meaning in textViewMeaningTwo.
        assertEquals("apple", text(activity, R.id.textViewMeaningOne));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewMeaningPic).getVisibility());
        ListView sentences = activity.findViewById(R.id.listViewSentence);
        assertEquals(2, sentences.getAdapter().getCount());
        // The history row keeps the Bengali word that was picked.
        assertEquals("আপেল", new DbBackEnd(activity).getAllHistory().get(0).getWord());

        // A meaning shared by two words gives both, and no picture is named after them.
        pick(activity, "বড়");
        // বড় is the meaning of both big and large, so the reverse lookup returns both words.
        String meanings = text(activity, R.id.textViewMeaningOne);
        assertTrue(meanings.contains("big") && meanings.contains("large"));
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewMeaningPic).getVisibility());
    }

    @Test
    public void speakersSayTheMeaningInEnglishAndTheWordInBengaliAndBookmarkIsRefusedTwice() {
        MainActivity activity = bengaliScreen();
        ShadowTextToSpeech speech = passSpeechCheck(activity);
        // The init callback is fired by hand with SUCCESS, so the speaker buttons have a ready
        // engine to speak through.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        pick(activity, "আপেল");
        activity.findViewById(R.id.imageViewMeaningSpeakOne).performClick();
        assertEquals("apple", speech.getLastSpokenText());
        assertEquals(new Locale("en", "US"), speech.getCurrentLanguage());
        // The same engine changes its language on each tap, so the locale checked is the one set
        // by the latest button.
        activity.findViewById(R.id.imageViewPronuntionTwo).performClick();
        assertEquals("আপেল", speech.getLastSpokenText());
        assertEquals(new Locale("bn", "BD"), speech.getCurrentLanguage());

        View bookmark = activity.findViewById(R.id.imageViewBookmark);
        // The first tap saves the word, and a second tap on the same word is refused with a toast.
        bookmark.performClick();
        assertEquals("Bookmarked successfully", ShadowToast.getTextOfLatestToast());
        bookmark.performClick();
        assertEquals("Already bookmarked", ShadowToast.getTextOfLatestToast());
    }

    /**
     * false is stored before launching, so MainActivity's onCreate chooses FragmentBeg.
     */
    private static MainActivity bengaliScreen() {
        new PrefManager(RuntimeEnvironment.getApplication()).setFragment(false);
        return launch();
    }

    /**
     * Returns whichever fragment currently sits in fragmentContainer.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
