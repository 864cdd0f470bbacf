/*
 * Runs a dictionary lookup screen: an autocomplete field is filled with every English word from
 * the database, and picking a suggestion loads that word's meanings, an optional picture, example
 * sentences and an optional definition/synonym/antonym block, then records the lookup in history.
 * The text-to-speech engine is created only after the TTS data check returns to onActivityResult,
 * so both speak methods do nothing until then. The clear icon and the microphone button both reset
 * the same shared state: the search text, the body visibility, the sentence list and its adapter.
 * A speech recognition result is written into the search field, and the lookup itself still runs
 * only when a suggestion is picked.
 */
package mobi.zentalia.engtobn;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import mobi.zentalia.engtobn.Adapter.SentenceAdapter;
import mobi.zentalia.engtobn.Database.DataModel;
import mobi.zentalia.engtobn.Database.DataModelDic;
import mobi.zentalia.engtobn.Database.DbBackEnd;
import mobi.zentalia.engtobn.Database.PrefManager;

/**
 * Implements TextToSpeech.OnInitListener so that the engine built in onActivityResult reports back
 * through onInit.
 */
public class FragmentEng extends Fragment implements TextToSpeech.OnInitListener {

    /**
     * Keeps the speech recognition result apart from the TTS data check, which uses request code
     * 0, when both arrive in onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 60;
    /**
     * Raw resource id found for the last picked word, or 0 when no raw resource has that name; the
     * picture dialog reads it later.
     */
    int imageData;
    private LinearLayout linearLayoutBody;
    private AutoCompleteTextView tvAutoComplete;
    private ImageView btnPronuOne, btnPronuTwo;
    private ImageView btnBookmark, ivMicrophone, ivMeaningPic;
    private TextView tvMeaning, tvPos, tvDefinition, tvSynonym, tvAntonym;
    DataModelDic dataModelDic;
    Context mContext;
    /**
     * Replaced on each pick and cleared on each reset, so the current adapter always shows this
     * list.
     */
    ArrayList<DataModel> arraylistSentence = new ArrayList<>();
    Drawable clearIcon;
    private TextToSpeech myTTS;
    SentenceAdapter adapterSentence;
    private ListView lvSentence;

    // created for auto complete textview
    private ArrayAdapter<String> adapter;
    /**
     * Loaded once in onCreateView and used as the fixed suggestion source for the autocomplete
     * adapter.
     */
    private String allWords[];
    private final int MY_DATA_CHECK_CODE = 0;
    PrefManager prefManager;

    private DbBackEnd dbBackEnd;

    public FragmentEng() {
    }

    /**
     * Order matters here: init must bind the views before any listener or adapter touches them,
     * and the database helper must exist before allWords is read for the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_en, container, false);

        mContext = getActivity();

        init(view);

        dataModelDic = new DataModelDic();
        dbBackEnd = new DbBackEnd(mContext);
        prefManager = new PrefManager(mContext);
        allWords = dbBackEnd.getAllWordsEn();

        // The result area stays hidden until a suggestion is picked, and each reset hides it
        // again.
        linearLayoutBody.setVisibility(View.INVISIBLE);

        adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, allWords);
        tvAutoComplete.setAdapter(adapter);
        // A threshold of 1 shows suggestions after the first typed character.
        tvAutoComplete.setThreshold(1);

        // START of text to speech
        // check for TTS data
        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The answer comes back to onActivityResult with MY_DATA_CHECK_CODE, and only a passing
        // check creates myTTS.
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);
        // END of text to speech


                tvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String word = tvAutoComplete.getText().toString();

                linearLayoutBody.setVisibility(View.VISIBLE);

                // This local dataModelDic shadows the field of the same name; the field is
                // reassigned only for the history entry below.
                DataModelDic dataModelDic = dbBackEnd.dictionaryMeaningEngToOther(word);

                DataModelDic sADataModel = dbBackEnd.saWords(word);

                String bangla = dataModelDic.getMeaning();

                // Splits on semicolons, commas or line breaks with an optional carriage return, so
                // "a; b,c\nd" gives "a", " b", "c", "d" before duplicates are removed.
                String[] separated = bangla.split(";|\\,|\\r?\\n");

                String[] arrayMeaning = dbBackEnd.removeDuplicates(separated);

                // The trimmed, lowercased first meaning is used for the sentence query and is
                // passed to the adapter.
                String firstMeaning = arrayMeaning[0].trim();

                firstMeaning = firstMeaning.toLowerCase();

                // Arrays.toString joins with ", " inside brackets and the regex strips the
                // brackets, so the example above shows as "a,  b, c, d".
                tvMeaning.setText(Arrays.toString(arrayMeaning).replaceAll("\\[|\\]", ""));

                // The resource is looked up by the lowercased, trimmed word; getIdentifier returns
                // 0 when there is none, so the check below hides the picture.
                imageData = mContext.getResources().getIdentifier(word.toLowerCase().trim(), "raw", mContext.getPackageName());

                if (imageData > 1) {
                    ivMeaningPic.setVisibility(View.VISIBLE);
                    ivMeaningPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivMeaningPic.setImageResource(imageData);

                } else {
                    ivMeaningPic.setVisibility(View.GONE);
                }

                // get ListView data from the database
                arraylistSentence = dbBackEnd.getAllDicSentenceBoth(word, firstMeaning);
                // Falls back to sentences matched on the English word alone when no sentence
                // matches both the word and its first meaning.
                if(arraylistSentence.size()<1){
                    arraylistSentence = dbBackEnd.getAllDicSentenceEng(word);
                }
                adapterSentence = new SentenceAdapter(mContext, arraylistSentence, word, firstMeaning);
                lvSentence.setAdapter(adapterSentence);

                // The flag decides whether the extra block is shown at all; inside it, any field
                // whose stored value is "NA" hides its own view.
                if (sADataModel.getTf()) {
                    String define = " <font color='#9c27b0'> <b> <u> Definition</u> : </b></font>" + sADataModel.getDefinition();
                    String synonyms = "<font color='#8bc34a'> <b> <u>Synonyms</u>: </b></font>" + sADataModel.getSynonym();
                    String antonyms = "<font color='#ff5722'> <b> <u>Antonyms</u> : </b></font>" + sADataModel.getAntonym();

                    if (sADataModel.getDefinition().equals("NA")) {
                        tvDefinition.setVisibility(View.GONE);
                    } else {
                        tvDefinition.setVisibility(View.VISIBLE);
                        tvDefinition.setText(fromHtml(define));
                    }
                    if (sADataModel.getSynonym().equals("NA")) {
                        tvSynonym.setVisibility(View.GONE);
                    } else {
                        tvSynonym.setVisibility(View.VISIBLE);
                        tvSynonym.setText(fromHtml(synonyms));
                    }
                    if (sADataModel.getAntonym().equals("NA")) {
                        tvAntonym.setVisibility(View.GONE);
                    } else {
                        tvAntonym.setVisibility(View.VISIBLE);
                        tvAntonym.setText(fromHtml(antonyms));
                    }
                } else if (!sADataModel.getTf()) {
                    tvDefinition.setVisibility(View.GONE);
                    tvSynonym.setVisibility(View.GONE);
                    tvAntonym.setVisibility(View.GONE);
                }

                // toggle the soft keyboard
                parent.getItemAtPosition(position);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state rather than always hiding it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                // Builds the history entry from the picked word and the unsplit meaning of the
                // local lookup result, then stores it through the database helper.
                FragmentEng.this.dataModelDic = new DataModelDic(1, word, dataModelDic.getMeaning(), " ");
                dbBackEnd.insertHistory(FragmentEng.this.dataModelDic);
            }
        });

        tvAutoComplete.setText("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clearIcon = ContextCompat.getDrawable(mContext, R.drawable.clear);
        } else
            clearIcon = getResources().getDrawable(R.drawable.clear);

        // The clear icon starts hidden. setCompoundDrawables draws a drawable using its own
        // bounds, which is why those bounds are set to 35 by 35 here and again in the text
        // watcher.
        tvAutoComplete.setCompoundDrawables(null, null, null, null);
        clearIcon.setBounds(0, 0, 35, 35);
        tvAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable, so taps are handled only while the clear
                // icon is shown.
                if (tvAutoComplete.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // Counts as a tap on the icon when it falls in the strip at the right edge. For
                // example, with a width of 600, right padding of 20 and an intrinsic icon width of
                // 48, any x above 532 clears the field.
                if (event.getX() > tvAutoComplete.getWidth() - tvAutoComplete.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    tvAutoComplete.setText("");
                    tvAutoComplete.setCompoundDrawables(null, null, null, null);
                    linearLayoutBody.setVisibility(View.INVISIBLE);
                    tvPos.setText("");
                    // Resets the list by giving it a new adapter built on the emptied list, with
                    // blank placeholders for the word and the meaning.
                    arraylistSentence.clear();
                    adapterSentence = new SentenceAdapter(mContext, arraylistSentence, "    ", "    ");
                    lvSentence.setAdapter(adapterSentence);
                }
                // Returns false so the field's normal touch handling, such as focus and cursor
                // placement, still runs.
                return false;
            }
        });

        tvAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon appears only while the field holds text, and the touch listener depends
                // on this to ignore taps.
                tvAutoComplete.setCompoundDrawables(null, null, tvAutoComplete.getText().toString().equals("") ? null : clearIcon, null);
                clearIcon.setBounds(0, 0, 35, 35);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ivMeaningPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Custom Dialog Box
                final Dialog dialog = new Dialog(mContext);
                // Shows the picture for the resource id saved by the last pick; the picture view
                // is visible only when that id was found.
                dialog.setContentView(R.layout.listview_item_dialog_wb);
                dialog.setTitle(tvAutoComplete.getText().toString());
                // set the custom dialog components - text, image and button
                ImageView image = dialog.findViewById(R.id.imageView);
                Button closeButton = dialog.findViewById(R.id.buttonClose);
                image.setImageResource(imageData);
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bookmark saves the meanings exactly as displayed, after the brackets were
                // stripped.
                String meaningTwo = tvMeaning.getText().toString();

                if (tvAutoComplete.getText().toString().length() < 1) {
                    Toast.makeText(mContext, mContext.getString(R.string.string_dic_no_word_for_bookmark),
                            Toast.LENGTH_LONG).show();
                } else {
                    DataModelDic dataModelDic3 = new DataModelDic(1, tvAutoComplete.getText().toString(), meaningTwo,
                            tvPos.getText().toString(), " ");

                    // A result of -1 is reported to the user as an existing bookmark.
                    long success = dbBackEnd.insertBookmark(dataModelDic3);

                    if (success != -1) {
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_bookmark_successfully),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_already_exists_bookmark),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        ivMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Performs the same reset as the clear icon before launching the recognizer, so
                // stale results are not left on screen.
                tvAutoComplete.getText().clear();
                linearLayoutBody.setVisibility(View.INVISIBLE);
                tvPos.setText("");
                arraylistSentence.clear();
                adapterSentence = new SentenceAdapter(mContext, arraylistSentence, "    ", "    ");
                lvSentence.setAdapter(adapterSentence);
                promptSpeechInput();
            }
        });

        btnPronuOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String allWord = tvAutoComplete.getText().toString();
                if (!allWord.isEmpty()) {
                    // call the method to speak words
                    speakWordsUS(allWord);
                }
            }
        });

        btnPronuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks the whole displayed meaning list, commas included, through the bn-BD
                // voice.
                String s = tvMeaning.getText().toString();
                // call the method to speak words
                speakWordBN(s);
            }
        });
        // remove title
        getActivity().setTitle("");
        return view;
    }

    /* Parses an HTML string so that different text colors can be applied
     to the textView. */

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // Html.fromHtml(String, int) exists only from API 24 (N) on, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(html);
        } else {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
    }

    // START of speak to text engine
    public void speakWordBN(String s) {
        // Engine is only created once the TTS data check has passed
        if (myTTS == null) {
            return;
        }
        // Both speak methods share one engine, so each sets its own locale before every call.
        myTTS.setLanguage(new Locale("bn", "BD"));
        //speak the string pulled from the textview by tts with QUEUE_FLUSH mode
        myTTS.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    public void speakWordsUS(String speech) {
        if (myTTS == null) {
            return;
        }
        myTTS.setLanguage(new Locale("en", "US"));
        //speak straight away
        myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }
    // END of speak to text engine

    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Recognition uses the device's default locale, not a fixed language.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            // Reached when no installed activity can handle the recognition intent.
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving TTS data check and speech input results
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_DATA_CHECK_CODE) {
            // Text to speech data check
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // success, create the TTS instance. A recreated view runs the check again; its
                // engine replaces the old one.
                if (myTTS != null) {
                    // A recreated view runs the data check again, so the old engine is shut down
                    // before being replaced.
                    myTTS.shutdown();
                }
                myTTS = new TextToSpeech(mContext, this);
            } else {
                // missing data, install it
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                // Sends the user to install voice data; myTTS stays null, and speaking stays
                // disabled until a later check passes.
                startActivity(installTTSIntent);
            }
        } else {
            // Speech recognition
            switch (requestCode) {
                case REQ_CODE_SPEECH_INPUT: {
                    // RecognizerIntent returns its results ordered by confidence, so result.get(0)
                    // is the best match. Setting the text does not run the item-click lookup.
                    if (resultCode == Activity.RESULT_OK && null != data) {

                        ArrayList<String> result = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Assign the value to the search field
                        tvAutoComplete.setText(result.get(0));
                    }
                    break;
                }
            }
        }
    }

    /**
     * onInit for speak to text
     */

    @Override
    public void onInit(int initStatus) {
        // check for successful instantiation
        if (initStatus == TextToSpeech.SUCCESS) {
            // Starts from the default locale and switches to bn-BD only when the availability
            // check returns exactly LANG_AVAILABLE; the speak methods set their own locale anyway.
            myTTS.setLanguage(Locale.getDefault());

            if (myTTS.isLanguageAvailable(new Locale("bn", "BD")) == TextToSpeech.LANG_AVAILABLE) {
                myTTS.setLanguage(new Locale("bn", "BD"));
            }
        } else if (initStatus == TextToSpeech.ERROR) {
            Toast.makeText(mContext, "Sorry! Text To Speech failed...",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds every view field from the inflated layout and must run before any of them is used.
     */
    private void init(View view) {
        tvAutoComplete = view.findViewById(R.id.searchAutoComplete);
        tvMeaning = view.findViewById(R.id.textViewMeaningTwo);
        ivMeaningPic = view.findViewById(R.id.imageViewMeaningPic);
        tvPos = view.findViewById(R.id.textViewPso);
        ivMicrophone = view.findViewById(R.id.imageViewSpeak);
        btnBookmark = view.findViewById(R.id.imageViewBookmark);
        btnPronuOne = view.findViewById(R.id.imageViewPronuntionOne);
        btnPronuTwo = view.findViewById(R.id.imageViewMeaningSpeakTwo);
        tvDefinition = view.findViewById(R.id.textViewDefinition);
        tvSynonym = view.findViewById(R.id.textViewSynonym);
        tvAntonym = view.findViewById(R.id.textViewAntonym);
        linearLayoutBody = view.findViewById(R.id.linearLayoutBody);
        lvSentence = view.findViewById(R.id.listViewSentence);
    }

    @Override
    public void onDestroy() {
        // stop ends any current speech and shutdown releases the engine's resources.
        if (myTTS != null) {
            myTTS.stop();
            myTTS.shutdown();
        }
        super.onDestroy();
    }
}
