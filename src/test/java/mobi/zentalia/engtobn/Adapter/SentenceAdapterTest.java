/*
 * Checks the adapter of the sentence list for a word picked on the English screen. Each row marks
 * the searched text with one coloured span in both the English sentence and the Bengali meaning,
 * and rows take alternating background colours. Each row speaks through two engines, one set to
 * bn-BD and one to en-US, and saves the sentence as a bookmark only after the dialog's positive
 * button. A row without a meaning hides the meaning layout, and search text containing regex
 * characters such as $ or parentheses is still marked exactly as written.
 */
package mobi.zentalia.engtobn.Adapter;

import static mobi.zentalia.engtobn.Screens.idle;
import static mobi.zentalia.engtobn.Screens.launch;
import static mobi.zentalia.engtobn.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import mobi.zentalia.engtobn.MainActivity;
import mobi.zentalia.engtobn.R;
import mobi.zentalia.engtobn.Database.DataModel;
import mobi.zentalia.engtobn.Database.DbBackEnd;

@RunWith(RobolectricTestRunner.class)
public class SentenceAdapterTest {

    @Test
    public void rowsMarkTheWordsAreStripedSpeakInTheirLanguagesAndATapBookmarksAfterYes() {
        MainActivity activity = launch();
        pick(activity, "apple");
        ListView list = activity.findViewById(R.id.listViewSentence);
        // The cast confirms that the list's adapter is a SentenceAdapter. The test then calls
        // getView directly with a null convert view, so each row is inflated fresh and no laid-out
        // ListView is needed.
        SentenceAdapter adapter = (SentenceAdapter) list.getAdapter();
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);

        // Sorted by sentence, descending: "This apple is sweet." before "I eat an apple every day."
        TextView sentence = first.findViewById(R.id.textViewEnglishSentence);
        assertEquals("This apple is sweet.", sentence.getText().toString());
        // marked fails unless the text holds exactly one ForegroundColorSpan, so this checks that
        // "apple" is highlighted once and nothing else is.
        assertEquals("apple", marked(sentence));
        TextView meaning = first.findViewById(R.id.textViewVerbMeaning);
        assertEquals("আপেল", marked(meaning).trim());
        // Row 0 gets colorrOne and row 1 gets colorTwo, so the stripe colour follows the row
        // position.
        assertEquals(activity.getColor(R.color.colorrOne), background(first));
        assertEquals(activity.getColor(R.color.colorTwo), background(second));

        // The Bengali speaker button speaks the row's Bengali meaning, not the English sentence
        // shown above it.
        first.findViewById(R.id.imageViewSayBng).performClick();
        // TextVoice keeps its TextToSpeech in a private field, so ReflectionHelpers reads it from
        // the adapter's textToVoice. Its shadow records the last spoken text and the locale that
        // initQueue set.
        ShadowTextToSpeech bengali = shadowOf((TextToSpeech) ReflectionHelpers.getField(adapter.textToVoice, "textToSpeech"));
        assertEquals("এই আপেল মিষ্টি।", bengali.getLastSpokenText());
        // This locale comes from the default constructor of TextToVoice.
        assertEquals(new Locale("bn", "BD"), bengali.getCurrentLanguage());
        first.findViewById(R.id.imageViewSayEn).performClick();
        ShadowTextToSpeech english = shadowOf((TextToSpeech) ReflectionHelpers.getField(adapter.textToVoiceEn, "textToSpeech"));
        assertEquals("This apple is sweet.", english.getLastSpokenText());
        // TextToVoiceEN passes en-US to its own engine, so the two speakers never share or
        // overwrite a language setting.
        assertEquals(new Locale("en", "US"), english.getCurrentLanguage());

        // A tap on the whole row only opens a confirmation AlertDialog; no bookmark row exists
        // until the positive button is clicked.
        first.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bookmarked successfully", ShadowToast.getTextOfLatestToast());
        // The bookmark stores the sentence itself in its word column, and getAllBookMark lists it
        // first as the newest row.
        assertEquals("This apple is sweet.", new DbBackEnd(activity).getAllBookMark().get(0).getWord());
    }

    @Test
    public void englishOnlyRowsHideTheirMeaning() {
        MainActivity activity = launch();
        // For "tree" no phrase row exists, so the list holds English-only sentences whose meaning
        // is NA.
        pick(activity, "tree");
        ListView list = activity.findViewById(R.id.listViewSentence);
        View row = list.getAdapter().getView(0, null, list);

        // Such a row hides its whole meaning layout but still marks the word in the English
        // sentence.
        assertEquals(View.GONE, row.findViewById(R.id.horizontalLayoutMeaning).getVisibility());
        assertEquals("tree", marked(row.findViewById(R.id.textViewEnglishSentence)));
    }

    @Test
    public void searchWordsWithRegexCharactersAreMarkedAsWritten() {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listViewSentence);
        // The adapter is built by hand with the search text "$5" and the meaning "দাম (মূল্য)". $
        // and parentheses are regex syntax, so both asserts hold only if the adapter finds these
        // strings literally.
        SentenceAdapter adapter = new SentenceAdapter(activity, new ArrayList<>(Arrays.asList(
                new DataModel(1, "shop", "The pen costs $5 here.", "কলমটির দাম (মূল্য) পাঁচ ডলার।"))),
                "$5", "দাম (মূল্য)");
        View row = adapter.getView(0, null, list);

        assertEquals("$5", marked(row.findViewById(R.id.textViewEnglishSentence)));
        assertEquals("দাম (মূল্য)", marked(row.findViewById(R.id.textViewVerbMeaning)));
    }

    /**
     * Returns the trimmed text under the only ForegroundColorSpan, and fails the test when the
     * text has no such span or more than one.
     */
    private static String marked(View view) {
        Spanned text = (Spanned) ((TextView) view).getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString().trim();
    }

    /**
     * The cast needs the linearLayoutBack background to be a plain ColorDrawable; the colour read
     * from it is what the striping set.
     */
    private static int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.linearLayoutBack).getBackground()).getColor();
    }
}
