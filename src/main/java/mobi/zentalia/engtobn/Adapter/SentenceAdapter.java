/*
 * Feeds a list view with example sentences held as DataModel rows, marking the searched English
 * word in red bold inside each sentence and the second-language word in purple bold inside its
 * meaning. Rows whose meaning is the literal "NA" hide the meaning line and show only the
 * sentence. Each row wires two speaker icons to separate text-to-speech helpers, one reading the
 * meaning and one the sentence, and a tap on the row opens a yes/no dialog that stores the pair as
 * a bookmark through DbBackEnd.
 */
package mobi.zentalia.engtobn.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.zentalia.engtobn.Database.DataModel;
import mobi.zentalia.engtobn.Database.DataModelDic;
import mobi.zentalia.engtobn.Database.DbBackEnd;
import mobi.zentalia.engtobn.R;
import mobi.zentalia.engtobn.Utility.TextToVoice;
import mobi.zentalia.engtobn.Utility.TextToVoiceEN;

public class SentenceAdapter extends BaseAdapter {

    /**
     * Backs getCount, getItem and every row; it is the caller's own list, held by reference, while
     * arraylist below is a separate copy filled at construction.
     */
    private List<DataModel> arrayObjectlist = null;
    private ArrayList<DataModel> arraylist;
    LayoutInflater inflater;
    TextToVoice textToVoice;
    TextToVoiceEN textToVoiceEn;

    DbBackEnd dbBackEnd;
    String searchWordEn = "JJMM";
    String searchWordL2 ="JJJJJMM";
    Context mContext;

    public SentenceAdapter(Context mContext, List<DataModel> aObjectlist, String searchWordEn, String searchWordL2) {
        this.mContext = mContext;
        this.arrayObjectlist = aObjectlist;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<DataModel>();
        this.arraylist.addAll(aObjectlist);

        // Both speech helpers and the database wrapper are created once per adapter, not per row,
        // and their init calls run before any click can reach initQueue.
        this.textToVoice = new TextToVoice();
        textToVoice.init(this.mContext);

        this.textToVoiceEn = new TextToVoiceEN();
        textToVoiceEn.init(this.mContext);

        this.dbBackEnd = new DbBackEnd(mContext);

        this.searchWordEn = searchWordEn;
        this.searchWordL2 = searchWordL2;
    }

    private static class ViewHolder {
        TextView tvSentenceMeaning;
        TextView tvEnglishSentence;

        ImageView btnSpeakBng;
        ImageView btnSpeakEn;


        LinearLayout linearLayoutBack;
        LinearLayout linearLayoutMeaning;
    }

    @Override
    public int getCount() {
        return arrayObjectlist.size();
    }

    @Override
    public DataModel getItem(int position) {
        return arrayObjectlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row view already carries its ViewHolder in its tag, so findViewById runs only
        // when a row is inflated for the first time.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.lv_item_model_sentence, null);

            holder.tvSentenceMeaning = view.findViewById(R.id.textViewVerbMeaning);
            holder.tvEnglishSentence = view.findViewById(R.id.textViewEnglishSentence);


            holder.btnSpeakBng = view.findViewById(R.id.imageViewSayBng);
            holder.btnSpeakEn = view.findViewById(R.id.imageViewSayEn);


            holder.linearLayoutBack = view.findViewById(R.id.linearLayoutBack);

            holder.linearLayoutMeaning = view.findViewById(R.id.horizontalLayoutMeaning);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Meaning "NA" is the marker that getAllDicSentenceEng stores for sentences that have no
        // translation.
        if(arrayObjectlist.get(position).getMeaning().equals("NA") ) {
            holder.linearLayoutMeaning.setVisibility(View.GONE);

            // Case-insensitive, and the word must follow a space; the replacement writes
            // searchWordEn's own casing, so with "run" the text "I Run fast" becomes "I<font
            // color='#EE0000'> <b>run</b></font> fast". A word at the very start stays plain, and
            // " running" gets only "run" bolded. Pattern.quote and Matcher.quoteReplacement keep
            // regex characters and $ or \ in the word literal.
            String markedSentence = arrayObjectlist.get(position).getSentence().replaceAll("(?i)"+" "+Pattern.quote(searchWordEn), "<font color='#EE0000'>"+" "+"<b>"+Matcher.quoteReplacement(searchWordEn)+"</b>"+"</font>");
            holder.tvEnglishSentence.setText(fromHtml(markedSentence));
        }
        else {

            String markedSentence = arrayObjectlist.get(position).getSentence().replaceAll("(?i)"+" "+Pattern.quote(searchWordEn), "<font color='#EE0000'>"+" "+"<b>"+Matcher.quoteReplacement(searchWordEn)+"</b>"+"</font>");
            // Unlike the sentence, this match is case-sensitive and needs a space after the word,
            // which moves inside the tag: "X Y" with searchWordL2 "X" becomes "<font
            // color='#d500f9'> <b>X</b> </font>Y", while a word at the end with no following space
            // stays plain.
            String markedMeaning = arrayObjectlist.get(position).getMeaning().replaceAll(Pattern.quote(searchWordL2)+" ", "<font color='#d500f9'>"+" "+"<b>"+Matcher.quoteReplacement(searchWordL2)+"</b>"+" "+"</font>");


            holder.tvEnglishSentence.setText(fromHtml(markedSentence));
            holder.tvSentenceMeaning.setText(fromHtml( markedMeaning));
        }


        // Even positions get colorrOne and odd ones colorTwo, reassigned on every bind so a
        // recycled view matches its new position.
        if (position % 2 == 0) {
            holder.linearLayoutBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorrOne));
        } else {
            holder.linearLayoutBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTwo));
        }


        // Listeners are replaced on every bind so the captured final position matches the row this
        // recycled view now shows.
        holder.btnSpeakBng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToVoice.initQueue(arrayObjectlist.get(position).getMeaning().toString());
            }
        });

        holder.btnSpeakEn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textToVoiceEn.initQueue(arrayObjectlist.get(position).getSentence().toString());
            }
        });



        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                myDialog(mContext, position);
            }
        });
        return view;
    }

    /**
     * Yes builds a DataModelDic from the row's sentence and meaning and inserts it into the
     * bookmark table; insertBookmark returns -1 when SQLiteDatabase.insert fails, which is shown
     * as the already-bookmarked message. No, or back since the dialog is cancelable, just
     * dismisses it.
     */
    protected void myDialog(Context mContext, final int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(mContext.getString(R.string.string_sortlist_dialog_en));

        alertDialog
                .setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        DataModelDic dic = new DataModelDic(1,
                                arrayObjectlist.get(position).getSentence().toString(),
                                arrayObjectlist.get(position).getMeaning().toString()," "," ");

                        long status = dbBackEnd.insertBookmark(dic);
                        if(status != -1){
                            Toast.makeText(mContext, mContext.getString(R.string.string_dic_bookmark_successfully), Toast.LENGTH_LONG).show();

                        }else{
                            Toast.makeText(mContext, mContext.getString(R.string.string_dic_already_exists_bookmark), Toast.LENGTH_SHORT).show();

                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.string_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        final AlertDialog alert = alertDialog.create();

        alert.show();
    }

    /**
     * Chooses the HTML parser by API level: below Android N the one-argument form, otherwise
     * FROM_HTML_MODE_LEGACY, which handles the font and b tags built in getView.
     */
    public static Spanned fromHtml(String text) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? Html.fromHtml(text) : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }


}
