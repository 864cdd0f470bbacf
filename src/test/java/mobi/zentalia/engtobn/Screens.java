package mobi.zentalia.engtobn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Starts the app from its launcher activity, as its users do, and works its search field.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types the word and taps it in the suggestions' drop-down.
     */
    public static void pick(MainActivity activity, String word) {
        AutoCompleteTextView field = activity.findViewById(R.id.searchAutoComplete);
        field.setText(word, false);
        field.showDropDown();
        ListAdapter suggestions = field.getAdapter();
        int position = -1;
        for (int i = 0; i < suggestions.getCount(); i++) {
            if (word.equals(suggestions.getItem(i))) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError(word + " is not among the suggestions");
        }
        field.onCommitCompletion(new CompletionInfo(0, position, word));
        idle();
    }

    /**
     * Answers the screen's speech data check with a pass, as the device does, and returns the
     * engine that the screen then makes.
     */
    public static ShadowTextToSpeech passSpeechCheck(MainActivity activity) {
        answerSpeechCheck(activity, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    public static void answerSpeechCheck(MainActivity activity, int result) {
        ShadowActivity shadow = shadowOf(activity);
        Intent check = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
        shadow.receiveResult(check, result, new Intent());
    }

    public static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
