package mobi.zentalia.engtobn.Utility;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks text in Bengali (bn-BD) through the device's text-to-speech engine. Each initQueue call
 * is queued behind what is still being spoken.
 */
public class TextToVoice {

    private final Locale locale;
    private TextToSpeech textToSpeech;

    public TextToVoice() {
        this(new Locale("bn", "BD"));
    }

    protected TextToVoice(Locale locale) {
        this.locale = locale;
    }

    public void init(Context context) {
        textToSpeech = new TextToSpeech(context, null);
    }

    public void initQueue(String text) {
        textToSpeech.setLanguage(locale);
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
    }
}
