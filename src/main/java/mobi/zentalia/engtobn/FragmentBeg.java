/*
 * Shows a dictionary lookup screen: the user picks a word from an autocomplete list loaded from
 * DbBackEnd, and the screen shows its meanings, an optional picture from res/raw, and example
 * sentences, and it saves each lookup to history. onCreateView inflates the layout, binds views
 * through init, wires every listener and starts the text-to-speech data check. onActivityResult
 * then creates the TextToSpeech engine, which reports back through onInit, and the speak methods
 * do nothing until that engine exists. The item-click listener sets imageData and the sentence
 * list and adapter, which the picture dialog and the clear icon later read or reset.
 */
package mobi.zentalia.engtobn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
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
 * Implements OnInitListener so that this fragment can be passed to the TextToSpeech constructor
 * and receive the engine's start-up status in onInit.
 */
public class FragmentBeg extends Fragment implements TextToSpeech.OnInitListener {


    Context mContext;
    DataModelDic dataModelDic;
    private ImageView btnPronuOne, btnPronuTwo, btnBookmark, ivMeaningPic;
    private AutoCompleteTextView tvAutoComplete;
    private TextView tvPos, tvSentence, tvMeaning;
    private String[] allWords;
    PrefManager prefManager;
    /**
     * Raw resource id of the picture for the current first meaning, or 0 when none exists; the
     * item click sets it and the picture dialog reads it.
     */
    Integer imageData;
    Drawable clearIcon;
    private DbBackEnd dbBackEnd;
    private LinearLayout linearLayoutBody;
    private ListView lvSentence;
    /**
     * Created here so that the clear icon's clear() call has a list to empty even before any word
     * has been picked.
     */
    ArrayList<DataModel> arraylistSentence;
    SentenceAdapter adapterSentence;

    private ArrayAdapter<String> adapter;

    private TextToSpeech myTTS;
    /**
     * Request code that onActivityResult matches to recognise the result of the TTS data check.
     */
    private final int MY_DATA_CHECK_CODE = 0;


    public FragmentBeg() {
        arraylistSentence = new ArrayList<DataModel>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bng, container, false);
        // The hosting activity serves as the context for the database, preferences, toasts and
        // resource lookups.
        mContext = getActivity();

        init(view);


        dataModelDic = new DataModelDic();
        dbBackEnd = new DbBackEnd(mContext);
        prefManager = new PrefManager(mContext);

        allWords = dbBackEnd.getAllWordsLng2();
        // The result area stays hidden until a suggestion is chosen and is hidden again by the
        // clear icon.
        linearLayoutBody.setVisibility(View.INVISIBLE);

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, allWords);
        tvAutoComplete.setAdapter(adapter);
        // A threshold of 1 shows suggestions as soon as one character is typed.
        tvAutoComplete.setThreshold(1);

        Intent checkTTSIntent = new Intent();
        checkTTSIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The result arrives in onActivityResult, and only there is myTTS created, so
        // pronunciation taps before then are ignored.
        startActivityForResult(checkTTSIntent, MY_DATA_CHECK_CODE);

        /********************Enable Auto Complete text line **********************/
        tvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                // By the time this listener runs, the field already holds the chosen suggestion,
                // so its text is the word to look up.
                String typeText = tvAutoComplete.getText().toString();
                linearLayoutBody.setVisibility(View.VISIBLE);
                DataModelDic localDataModelDic = dbBackEnd.dictionaryMeaningLang2(typeText);

                // Splits on semicolons, commas and \n or \r\n line breaks; for example "boy;
                // lad,\nchild" becomes "boy", " lad", "", "child", because consecutive separators
                // leave an empty piece.
                String[] splitMeaning = (localDataModelDic.getMeaning().split(";|\\,|\\r?\\n"));
                String[] arrayMeaning = dbBackEnd.removeDuplicates(splitMeaning);
                // The first meaning, trimmed and lowercased, is the key for both the picture
                // lookup and the sentence queries.
                String firstMeaning = arrayMeaning[0].trim().toLowerCase();
                // Arrays.toString gives "[boy,  lad]", and stripping the brackets leaves "boy,
                // lad" for display.
                tvMeaning.setText(Arrays.toString(arrayMeaning).replaceAll("\\[|\\]", ""));



                // The first meaning is used directly as a raw resource name, so "boy" finds
                // res/raw/boy if it exists.
                imageData = mContext.getResources().getIdentifier(firstMeaning.toLowerCase().trim(), "raw", mContext.getPackageName()); //Returns 0 if not exist res/raw file
                // A result of 0 means no such resource, and in that case the picture view is
                // removed from the layout.
                if (imageData > 1) {
                    ivMeaningPic.setVisibility(View.VISIBLE);
                    ivMeaningPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivMeaningPic.setImageResource(imageData);
                }else{
                    ivMeaningPic.setVisibility(View.GONE);
                }


                //Setting Data in list view
                arraylistSentence = dbBackEnd.getAllDicSentenceBoth(firstMeaning, typeText);
                // When no sentence matches both the meaning and the typed word, the code falls
                // back to sentences matched by the meaning alone.
                if (arraylistSentence.size() < 1) {
                    arraylistSentence = dbBackEnd.getAllDicSentenceEng(firstMeaning);
                }
                adapterSentence = new SentenceAdapter(mContext, arraylistSentence, firstMeaning, typeText);
                lvSentence.setAdapter(adapterSentence);

                // The returned item is discarded; the word comes from the field text instead.
                parent.getItemAtPosition(position);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current visibility rather than only showing
                // it.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

                // The history row stores the chosen word with its full unsplit meaning string, not
                // the deduplicated display text.
                dataModelDic = new DataModelDic(1, typeText, localDataModelDic.getMeaning(), " ");
                dbBackEnd.insertHistory(dataModelDic);
            }


        });

        // Starting with empty text means the clear icon is not attached at first.
        tvAutoComplete.setText("");

        // ContextCompat is used on API 21 and above, and the older Resources.getDrawable is used
        // below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            clearIcon = ContextCompat.getDrawable(mContext, R.drawable.clear);
        } else {
            clearIcon = getResources().getDrawable(R.drawable.clear);
        }
        tvAutoComplete.setCompoundDrawables(null, null, null, null);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // 35 by 35 pixel box the icon would not appear.
        clearIcon.setBounds(0, 0, 35, 35);
        tvAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable; when it is absent there is nothing to clear
                // and the touch passes through.
                if (tvAutoComplete.getCompoundDrawables()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // This hit-tests the icon area at the right edge; for example, with a width of
                // 600, right padding of 20 and an intrinsic width of 48, a release at x greater
                // than 532 clears the field.
                if (event.getX() > tvAutoComplete.getWidth() - tvAutoComplete.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
                    tvAutoComplete.setText("");
                    tvAutoComplete.setCompoundDrawables(null, null, null, null);
                    linearLayoutBody.setVisibility(View.INVISIBLE);
                    arraylistSentence.clear();
                    adapterSentence = new SentenceAdapter(mContext, arraylistSentence, "    ", "    ");
                    lvSentence.setAdapter(adapterSentence);
                }
                // Returning false in every case lets the field still handle the touch for focus
                // and cursor placement.
                return false;
            }
        });


        tvAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // The icon is attached only while the field has text, and it is removed again when
                // the field becomes empty.
                tvAutoComplete.setCompoundDrawables(null, null, tvAutoComplete.getText().toString().equals("") ? null : clearIcon, null);
                clearIcon.setBounds(0, 0, 35, 35);
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });

        //Dictionary picture gallery view
        ivMeaningPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the last picked imageData; the picture view it opens from is
                // visible only when that id is greater than 1.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.listview_item_dialog_wb);
                dialog.setTitle(tvAutoComplete.getText().toString());

                ImageView dialogImage = dialog.findViewById(R.id.imageView);
                Button dialogButton = dialog.findViewById(R.id.buttonClose);
                dialogImage.setImageResource(imageData);
                // if button is clicked, close the custom dialog
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });



        //Saved bookmark
        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String meaningTemp = tvMeaning.getText().toString();
                if (tvAutoComplete.getText().toString().length() < 1) {
                    Toast.makeText(mContext, mContext.getString(R.string.string_dic_no_word_for_bookmark), Toast.LENGTH_LONG).show();
                } else {
                    // The bookmark stores the typed word together with the comma-joined meanings
                    // currently shown.
                    DataModelDic localModelDic = new DataModelDic(1, tvAutoComplete.getText().toString(), meaningTemp, " ", " ");
                    long booleanResult = dbBackEnd.insertBookmark(localModelDic);
                    // A return value of -1 from insertBookmark is reported as an already existing
                    // bookmark.
                    if (booleanResult != -1) {
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_bookmark_successfully), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_already_exists_bookmark), Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        //English pronunciation of the meaning
        btnPronuOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strSpeakResult = tvMeaning.getText().toString();
                // The whole meaning text, including every comma-separated meaning, is spoken in
                // one call.
                speakWordsUS(strSpeakResult);
            }
        });


        //Bengali pronunciation of the search word
        btnPronuTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strSpeakResult = tvAutoComplete.getText().toString();
                if (!strSpeakResult.isEmpty()) {
                    speakWordBN(strSpeakResult);
                }

            }
        });

        // Clears the hosting activity's title while this screen is shown.
        getActivity().setTitle("");

        return view;

    }

    //Text to speech for bn_BD
    public void speakWordBN(String speech) {
        // Engine is only created once the TTS data check has passed
        if (myTTS == null) {
            return;
        }
        //speak straight away
        myTTS.setLanguage(new Locale("bn", "BD"));
        // The locale is set on every call because both pronunciation buttons share one engine;
        // QUEUE_FLUSH drops any speech that is still pending.
        myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);
    }

    //Text to speech for US_en
    public void speakWordsUS(String speech) {
        // Engine is only created once the TTS data check has passed
        if (myTTS == null) {
            return;
        }
        //speak straight away
        myTTS.setLanguage(new Locale("en", "US"));
        // Same flow as speakWordBN, but with the en_US locale.
        myTTS.speak(speech, TextToSpeech.QUEUE_FLUSH, null);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_DATA_CHECK_CODE) {
            // When voice data is present, the engine is created; otherwise the user is sent to the
            // TTS data installer.
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // A recreated view runs the check again; its engine replaces the old one.
                if (myTTS != null) {
                    myTTS.shutdown();
                }
                myTTS = new TextToSpeech(mContext, this);
            } else {
                Intent installTTSIntent = new Intent();
                installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installTTSIntent);
            }
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Locale defaultLanger = new Locale("bn", "BD");
            // Only an exact LANG_AVAILABLE match for bn_BD switches to the device default locale;
            // country-level or weaker results leave the engine's language as it is.
            int res = myTTS.isLanguageAvailable(defaultLanger);
            if (res == TextToSpeech.LANG_AVAILABLE) {
                myTTS.setLanguage(Locale.getDefault());
            }
        } else if (status == TextToSpeech.ERROR) {
            // This toast is shown only on ERROR; other non-success statuses are ignored.
            Toast.makeText(mContext, "Sorry! Text To Speech failed...", Toast.LENGTH_LONG).show();
        }
    }


    //UI View initialization
    private void init(View view) {

        // These views come from fragment_bng and must be bound before onCreateView attaches any
        // listener to them.
        tvAutoComplete = view.findViewById(R.id.searchAutoComplete);
        tvMeaning = view.findViewById(R.id.textViewMeaningOne);
        tvPos = view.findViewById(R.id.textViewPso);
        tvSentence = view.findViewById(R.id.textViewSentence);
        btnPronuOne = view.findViewById(R.id.imageViewMeaningSpeakOne);
        btnPronuTwo = view.findViewById(R.id.imageViewPronuntionTwo);
        btnBookmark = view.findViewById(R.id.imageViewBookmark);
        ivMeaningPic = view.findViewById(R.id.imageViewMeaningPic);
        lvSentence = view.findViewById(R.id.listViewSentence);
        linearLayoutBody = view.findViewById(R.id.linearLayoutBody);
    }

    //Stop and shutdown text to speech while exit app.
    @Override
    public void onDestroy() {
        // myTTS is still null if the data check never passed; stop halts current speech before
        // shutdown releases the engine.
        if (myTTS != null) {
            myTTS.stop();
            myTTS.shutdown();
        }
        super.onDestroy();
    }

}
