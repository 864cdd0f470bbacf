/*
 * Drives the English-to-Bengali screen end to end. Launching copies the dictionary file and gives
 * the search field all nine English words, shortest first, with the result body hidden until a
 * word is picked. Picking a word shows its meanings split on commas without repeats, and shows a
 * picture, definition, synonyms and antonyms only when they exist. It also fills the sentence list
 * and adds a history row. Separate tests cover the bookmark button, the clear icon, the picture
 * dialog, text-to-speech and voice search, including the cases where speech data or a speech
 * recognizer is missing.
 */
package mobi.zentalia.engtobn;

import static mobi.zentalia.engtobn.Screens.answerSpeechCheck;
import static mobi.zentalia.engtobn.Screens.launch;
import static mobi.zentalia.engtobn.Screens.passSpeechCheck;
import static mobi.zentalia.engtobn.Screens.text;
import static mobi.zentalia.engtobn.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import mobi.zentalia.engtobn.Database.DataModelDic;
import mobi.zentalia.engtobn.Database.DbBackEnd;

@RunWith(RobolectricTestRunner.class)
public class FragmentEngTest {

    @Test
    public void startCopiesTheDictionaryAndSuggestsEveryEnglishWordShortestFirst() {
        MainActivity activity = launch();

        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("Arial.ttf").exists());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof FragmentEng);
        AutoCompleteTextView field = activity.findViewById(R.id.searchAutoComplete);
        // With a threshold of 1, suggestions appear after a single typed letter.
        assertEquals(1, field.getThreshold());
        ListAdapter suggestions = field.getAdapter();
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            words.add((String) suggestions.getItem(i));
        }
        assertEquals(9, words.size());
        assertTrue(words.containsAll(Arrays.asList("apple", "book", "tree", "water", "go", "read", "big", "large", "volume")));
        // go, with two letters, is the only shortest word and volume, with six, the only longest.
        // Words of equal length may come in any order, so only the two ends are checked.
        assertEquals("go", words.get(0));
        assertEquals("volume", words.get(8));
        // The body is INVISIBLE rather than GONE, so it keeps its space in the layout while empty.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutBody).getVisibility());
    }

    @Test
    public void pickingAWordShowsMeaningsPictureSentencesAndDefinitionAndAddsHistory() {
        MainActivity activity = launch();
        pick(activity, "apple");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutBody).getVisibility());
        assertEquals("আপেল", text(activity, R.id.textViewMeaningTwo));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageViewMeaningPic).getVisibility());
        ListView sentences = activity.findViewById(R.id.listViewSentence);
        assertEquals(2, sentences.getAdapter().getCount());
        TextView definition = activity.findViewById(R.id.textViewDefinition);
        assertEquals(View.VISIBLE, definition.getVisibility());
        // Each of the three views is hidden on its own, so a definition can show while the synonym
        // and antonym views stay hidden.
        assertTrue(definition.getText().toString().contains("The round fruit of a tree"));
        assertEquals(View.GONE, activity.findViewById(R.id.textViewSynonym).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewAntonym).getVisibility());
        ArrayList<DataModelDic> history = new DbBackEnd(activity).getAllHistory();
        assertEquals("apple", history.get(0).getWord());
        // The history meaning is the joined lookup result, with "\n" after each row's meaning.
        assertEquals("আপেল\n", history.get(0).getMeaning());
    }

    @Test
    public void meaningsAreSplitAndDeduplicatedAndAWordWithoutRowsHidesPictureAndSynonyms() {
        MainActivity activity = launch();
        pick(activity, "go");
        String meanings = text(activity, R.id.textViewMeaningTwo);
        // go's meaning rows are "যাওয়া" and "যাওয়া, চলা". Splitting on commas and dropping
        // repeats leaves two meanings, where a plain join would show যাওয়া twice.
        assertEquals(2, meanings.split(",").length);
        assertTrue(meanings.contains("যাওয়া") && meanings.contains("চলা"));
        // The synonym view has a "Synonyms: " label in front of the word.
        assertEquals("Synonyms: leave", text(activity, R.id.textViewSynonym).trim());

        pick(activity, "tree");
        // saWords has no row for tree, and no picture is shown for it either, so the picture,
        // definition, synonym and antonym views are all hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.imageViewMeaningPic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewDefinition).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewSynonym).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewAntonym).getVisibility());
        // No phrase holds "tree", so the English sentences fill the list.
        ListView sentences = activity.findViewById(R.id.listViewSentence);
        assertEquals(2, sentences.getAdapter().getCount());
    }

    @Test
    public void bookmarkSavesThenRefusesTheSameWordAndNeedsAWord() {
        MainActivity activity = launch();
        View bookmark = activity.findViewById(R.id.imageViewBookmark);

        bookmark.performClick();
        // Before any pick the field is empty, and the bookmark button only shows a toast.
        assertEquals("There is no word to bookmark", ShadowToast.getTextOfLatestToast());

        pick(activity, "apple");
        bookmark.performClick();
        assertEquals("Bookmarked successfully", ShadowToast.getTextOfLatestToast());
        bookmark.performClick();
        assertEquals("Already bookmarked", ShadowToast.getTextOfLatestToast());
        // Two taps on the same word leave exactly one stored bookmark.
        assertEquals(1, new DbBackEnd(activity).getAllBookMark().size());
    }

    @Test
    public void clearIconShowsWithTextAndATapOnItEmptiesTheScreen() {
        MainActivity activity = launch();
        AutoCompleteTextView field = activity.findViewById(R.id.searchAutoComplete);
        // Index 2 of getCompoundDrawables is the right-hand drawable; null means no clear icon is
        // shown while the field is empty.
        assertNull(field.getCompoundDrawables()[2]);
        pick(activity, "apple");
        assertNotNull(field.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x = width - 1 lands at the field's right edge, where the clear icon
        // sits, and stands in for a tap on the icon.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field.getWidth() - 1, 5, 0));

        assertEquals("", field.getText().toString());
        assertNull(field.getCompoundDrawables()[2]);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutBody).getVisibility());
        ListView sentences = activity.findViewById(R.id.listViewSentence);
        // Clearing the field also empties the sentence adapter, so no rows from the earlier word
        // are left behind.
        assertEquals(0, sentences.getAdapter().getCount());
    }

    @Test
    public void pictureOpensInADialogThatCloses() {
        MainActivity activity = launch();
        pick(activity, "apple");
        // Tapping the picture opens a Dialog that shows the image and has its own close button.
        activity.findViewById(R.id.imageViewMeaningPic).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imageView)).getDrawable());
        dialog.findViewById(R.id.buttonClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void passedSpeechCheckMakesTheEngineThatSpeaksWordAndMeaningEachInItsLanguageOrSaysItFailed() {
        MainActivity activity = launch();
        ShadowTextToSpeech speech = passSpeechCheck(activity);
        // The test fires the engine's init callback by hand, standing in for the engine reporting
        // it is ready.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);

        pick(activity, "apple");
        // The word button speaks the English word in en-US, and the meaning button speaks the
        // Bengali meaning in bn-BD, both through the one engine.
        activity.findViewById(R.id.imageViewPronuntionOne).performClick();
        assertEquals("apple", speech.getLastSpokenText());
        assertEquals(new Locale("en", "US"), speech.getCurrentLanguage());
        activity.findViewById(R.id.imageViewMeaningSpeakTwo).performClick();
        assertEquals("আপেল", speech.getLastSpokenText());
        assertEquals(new Locale("bn", "BD"), speech.getCurrentLanguage());

        // A later ERROR callback leads to the failure toast.
        speech.getOnInitListener().onInit(TextToSpeech.ERROR);
        assertEquals("Sorry! Text To Speech failed...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSpeechCheckAsksToInstallData() {
        MainActivity activity = launch();
        // When the voice data check fails, the screen starts the install-data action and creates
        // no engine.
        answerSpeechCheck(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // With no engine a tap on either speaker button does nothing.
        pick(activity, "apple");
        // These taps have no asserts; the test passes as long as they do not throw without an
        // engine.
        activity.findViewById(R.id.imageViewPronuntionOne).performClick();
        activity.findViewById(R.id.imageViewMeaningSpeakTwo).performClick();
    }

    @Test
    public void voiceSearchClearsTheScreenAndFillsTheFieldWithWhatWasSaid() {
        MainActivity activity = launch();
        pick(activity, "apple");
        // The device answers the speech data check before the user reaches the microphone.
        passSpeechCheck(activity);
        // Tapping the microphone clears the field and hides the body before the recognizer is
        // asked for anything.
        activity.findViewById(R.id.imageViewSpeak).performClick();

        AutoCompleteTextView field = activity.findViewById(R.id.searchAutoComplete);
        assertEquals("", field.getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linearLayoutBody).getVisibility());
        ShadowActivity shadow = shadowOf(activity);
        // The started intent is the recognizer request, and receiveResult feeds a results list
        // back to the screen as if it came from the recognizer.
        Intent ask = shadow.getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        Intent said = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("water", "waiter")));
        shadow.receiveResult(ask, Activity.RESULT_OK, said);
        // Only the first, best-ranked result "water" fills the field; "waiter" is ignored.
        assertEquals("water", field.getText().toString());
    }

    @Test
    public void voiceSearchWithoutARecognizerSaysItIsNotSupported() {
        MainActivity activity = launch();
        // checkActivities(true) makes Robolectric refuse to start an activity that nothing
        // resolves. The recognizer intent then has no target, and the screen shows the
        // not-supported toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.imageViewSpeak).performClick();
        assertEquals("Sorry! Speech input is not supported on this device", ShadowToast.getTextOfLatestToast());
    }
}
