/*
 * Turns the app's SQLite tables into DataModel and DataModelDic objects over the single connection
 * inherited from DbObject. Lookups build LIKE or equality selections from the caller's text;
 * sentence searches wrap the term in spaces and cap results at five rows, word lists are loaded
 * whole, deduplicated and sorted by length, and single-entry lookups fold all matching rows into
 * one object. Bookmark and history tables are appended to, listed newest first and cleared here.
 * Table and column names are instance fields, apart from the public static TABLE_PHRASES.
 */
package mobi.zentalia.engtobn.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;

public class DbBackEnd extends DbObject {

	Context mContext;
	private String _ID = "_id";
	private String WORD = "word";
	private String MEANING = "meaning";
	private String POS = "pos";
	private String CATEGORY = "category";
	private String PHRASES = "sentence";
	private String TABLE_NAME_EN = "engtoTbl";
	/**
	 * Points at the same table as TABLE_NAME_EN; second-language lookups read its meaning column
	 * instead of word.
	 */
	private String TABLE_NAME_BNG = "engtoTbl";
	private String SA_TABLE = "synAntTbl";
	private String SENTENCE_TABLE = "engSentenceTbl";
	private String BOOKMARK_TBL = "bookmarkTbl";
	private String HISTORY_TBL = "historyTbl";

	private String SENTENCE = "sentence";

	private String DEFINITION = "definition";
	private String SYNONYM = "synonym";
	private String ANTONYM = "antonym";

	private String BOOKMARK = "bookmark";
	private String HISTORY = "history";

	private boolean TF;

	public DbBackEnd(Context context) {
		super(context);
		this.mContext = context;
	}

	public static String TABLE_PHRASES = "phrasesTbl";

	/**
	 * Two-stage search over TABLE_PHRASES. The first query wants the English term between spaces
	 * in the sentence, sorted by sentence descending, at most five rows; for "run", "% run %"
	 * matches "they run home" but not "run home" or "we run". Only when that finds nothing does
	 * the second query also accept the second-language term inside the meaning, sorted by _id
	 * descending, again capped at five.
	 */
	public ArrayList<DataModel> getAllDicSentenceBoth(String searchWordEn,String searchWordLang2) {
		ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
		String[] columns = new String[]{_ID, CATEGORY, PHRASES, MEANING};

		String selection = PHRASES + " LIKE?";

		// The term is concatenated into the pattern, so any % or _ it contains acts as a LIKE
		// wildcard; passing it as a selection argument still keeps it out of the SQL text.
		String[] selectionArgs = {"% " + searchWordEn + " %"};

		String sortOrder =
				PHRASES + " DESC";

		// The last argument is the LIMIT clause.
		Cursor cursor = getDbConnection().query(TABLE_PHRASES, columns, selection, selectionArgs, null, null, sortOrder,"5");


		int rowCount = cursor.getCount();

		if (rowCount > 0) {
			if (cursor.moveToFirst()) {
				do {
					int _id = cursor.getInt(
							cursor.getColumnIndexOrThrow(_ID)
					);

					String category = cursor.getString(
							cursor.getColumnIndexOrThrow(CATEGORY)
					);

					String sentence = cursor.getString(
							cursor.getColumnIndexOrThrow(PHRASES)
					);

					String meaning = cursor.getString(
							cursor.getColumnIndexOrThrow(MEANING)
					);

					arrayList.add(new DataModel(_id, category, sentence, meaning));

				} while (cursor.moveToNext());
			}

		}else{
			// No English match: also search the meaning column
			String selection1 = PHRASES + " LIKE? OR "+ MEANING +" LIKE?";

			String[] selectionArgs1 = {"% " + searchWordEn + " %", "% " + searchWordLang2 + " %"};

			String sortOrder1 =
					_ID + " DESC";

			Cursor cursor1 = getDbConnection().query(TABLE_PHRASES, columns, selection1, selectionArgs1, null, null, sortOrder1, "5");
			int rowCount1 = cursor1.getCount();
			if (rowCount1 > 0) {
				if (cursor1.moveToFirst()) {
					do {
						int _id = cursor1.getInt(
								cursor.getColumnIndexOrThrow(_ID)
						);

						String category = cursor1.getString(
								cursor.getColumnIndexOrThrow(CATEGORY)

						);

						String sentence = cursor1.getString(
								cursor.getColumnIndexOrThrow(PHRASES)

						);

						String meaning = cursor1.getString(
								cursor.getColumnIndexOrThrow(MEANING)
						);


						arrayList.add(new DataModel(_id, category, sentence, meaning));

					} while (cursor1.moveToNext());
				}
			}
			cursor1.close();
		}
		// The first cursor stays open through the fallback and is closed here on both paths.
		cursor.close();

		return arrayList;
	}



	/**
	 * English-only variant over the sentence table: _id ascending, at most five rows, pos stored
	 * as the category, and meaning fixed to "NA" so SentenceAdapter hides the translation line.
	 */
	public ArrayList<DataModel> getAllDicSentenceEng(String searchWordEn) {
		ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
		String[] columns = new String[]{_ID, WORD, POS, PHRASES};

		String selection = PHRASES + " LIKE?";

		String[] selectionArgs = {"% " + searchWordEn + " %"};

		String sortOrder =
				_ID + " ASC";

		Cursor cursor = getDbConnection().query(SENTENCE_TABLE, columns, selection, selectionArgs, null, null, sortOrder,"5");

		int rowCount = cursor.getCount();
		if (rowCount > 0) {
			if (cursor.moveToFirst()) {
				do {
					int _id = cursor.getInt(
							cursor.getColumnIndexOrThrow(_ID)
					);

					String category = cursor.getString(
							cursor.getColumnIndexOrThrow(POS)

					);

					String sentence = cursor.getString(
							cursor.getColumnIndexOrThrow(PHRASES)
					);

					String meaning = "NA";

					arrayList.add(new DataModel(_id, category, sentence, meaning));

				} while (cursor.moveToNext());
			}

		}
		cursor.close();
		return arrayList;
	}

	/**
	 * Case-sensitive order by word via String.compareTo, so "Zebra" sorts before "apple"; as an
	 * inner class it can only be created through a DbBackEnd instance.
	 */
	public class CustomComparator implements Comparator<DataModel> {
		@Override
		public int compare(DataModel left, DataModel right) {
			return left.getWord().compareTo(right.getWord());
		}
	}

	/**
	 * Loads every word, drops exact duplicates and sorts shortest first; an empty table yields an
	 * empty array rather than null.
	 */
	public String[] getAllWordsEn() {

		String[] arrCol = new String[]{
				WORD
		};

		Cursor cursor = getDbConnection().query(
				TABLE_NAME_EN,
				arrCol,
				null,
				null,
				null,
				null,
				null
		);

		if(cursor.getCount() > 0){

			String[] allWords = new String[cursor.getCount()];
			int i = 0;
			// The fresh cursor sits before the first row, so the first moveToNext lands on row one
			// and the array fills from index 0 to getCount - 1.
			while (cursor.moveToNext()){
				allWords[i++] = cursor.getString(
						cursor.getColumnIndex(WORD)
				);
			}
			cursor.close();
			allWords = removeDuplicates(allWords);
			// Arrays.sort on objects is stable, but the HashSet has already discarded the query
			// order, so words of equal length come out in no defined order.
			Arrays.sort(allWords,new LengthComparator());
			return allWords;
		}else{
			cursor.close();
			return new String[0];
		}

	}

	// Orders strings by length, shortest first
	class LengthComparator implements Comparator<String>{

		public int compare(String str1, String str2)
		{
			return Integer.compare(str1.length(), str2.length());
		}
	}

	/**
	 * Equality is exact and case-sensitive, so "Run" and "run" both survive; the result follows
	 * the HashSet's iteration order, not the input's.
	 */
	public String[] removeDuplicates(String[] arr)
	{
		// Creating HashSet
		// and addingn elements of array
		// into Hashset

		HashSet<String> hs
				= new HashSet<String>(Arrays.asList(arr));

		return hs.toArray(new String[]{});
	}

	/**
	 * LIKE without wildcards acts as a whole-value match that, by SQLite's default, ignores ASCII
	 * case. Every matching meaning is appended with a newline, so rows "a" and "b" give "a\nb\n";
	 * each pass replaces dataModelDic, and the last one holds the full string. No match returns
	 * null.
	 */
	public DataModelDic dictionaryMeaningEngToOther(String transName) {
		DataModelDic dataModelDic = null;
		String sortOrder = null;

		String[] columns = new String[]{WORD, MEANING};

		String selection = WORD + " LIKE? ";

		String[] selectionArgs = {transName};

		Cursor cursor = getDbConnection().query(TABLE_NAME_EN, columns, selection, selectionArgs, null, null, sortOrder);
		if (cursor.moveToFirst()){
			String meaning = "";
			do {
				meaning += cursor.getString(
						cursor.getColumnIndexOrThrow(MEANING)
				) + "\n";

				dataModelDic = new DataModelDic();
				dataModelDic.setMeaning(meaning);

			} while (cursor.moveToNext());
		}
		cursor.close();


		return dataModelDic;
	}

	/**
	 * The match is exact and case-sensitive; when several rows match, only the last one is kept.
	 * No match gives an object flagged false instead of null.
	 */
	public DataModelDic getDictionarySentence(String spOne) {
		DataModelDic dataModelDic = null;
		String sortOrder = null;
		String[] columns = new String[]{WORD, SENTENCE, POS};

		String selection = WORD + "= ?";
		String[] selectionArgs = {spOne};



		Cursor cursor = getDbConnection().query(SENTENCE_TABLE, columns, selection, selectionArgs,
				null, null, sortOrder);

		if(cursor.getCount() > 0){
			if (cursor.moveToFirst()){
				do {
					String word = cursor.getString(cursor.getColumnIndexOrThrow(WORD));
					String pos = cursor.getString(cursor.getColumnIndexOrThrow(POS));
					String sentence = cursor.getString(cursor.getColumnIndexOrThrow(SENTENCE));
					dataModelDic = new DataModelDic(word, sentence,pos, true);

				} while (cursor.moveToNext());
			}
		} else {
			// Word is empty but sentence and pos are a single space, so callers get non-null
			// strings.
			dataModelDic = new DataModelDic("", " "," ", false);
		}
		cursor.close();
		return dataModelDic;

	}

	/**
	 * Synonym and antonym lookup by word with the same wildcard-free LIKE; when several rows match
	 * only the last row's values remain, and no match yields empty strings with tf false instead
	 * of null.
	 */
	public DataModelDic saWords(String selectWord) {

		DataModelDic dataModelDictionary = null;

		String[] columns = new String[]{
				DEFINITION, SYNONYM, ANTONYM, POS
		};

		String selection = WORD + " LIKE?";


		String[] selectionArgs = {selectWord};

		Cursor cursor = getDbConnection().query(
				SA_TABLE,
				columns,
				selection,
				selectionArgs,
				null,
				null,
				null,
				null
		);

		int rowCount = cursor.getCount();
		if (rowCount > 0) {
			if (cursor.moveToFirst()) {
				do {

					String definition = cursor.getString(
							cursor.getColumnIndexOrThrow(DEFINITION)
					);

					String syn = cursor.getString(
							cursor.getColumnIndexOrThrow(SYNONYM)
					);

					String ant = cursor.getString(
							cursor.getColumnIndexOrThrow(ANTONYM)
					);
					String pos = cursor.getString(
							cursor.getColumnIndexOrThrow(POS)
					);

					dataModelDictionary = new DataModelDic();
					dataModelDictionary.setDefinition(definition);
					dataModelDictionary.setSynonym(syn);
					dataModelDictionary.setAntonym(ant);
					dataModelDictionary.setPos(pos);
					dataModelDictionary.setTf(true);

				} while (cursor.moveToNext());
			}
		} else {


			dataModelDictionary = new DataModelDic();
			dataModelDictionary.setDefinition("");
			dataModelDictionary.setSynonym("");
			dataModelDictionary.setAntonym("");
			dataModelDictionary.setPos("");
			dataModelDictionary.setTf(false);
		}
		cursor.close();

		return dataModelDictionary;
	}



	/**
	 * Same loading, deduplication and length sort as getAllWordsEn, taken from the meaning column.
	 */
	public String[] getAllWordsLng2() {

		String[] arrCol = new String[]{
				MEANING
		};

		Cursor cursor = getDbConnection().query(
				TABLE_NAME_BNG,
				arrCol,
				null,
				null,
				null,
				null,
				null
		);

		if(cursor.getCount() > 0){

			String[] allMeanings = new String[cursor.getCount()];
			int i = 0;
			while (cursor.moveToNext()){
				allMeanings[i++] = cursor.getString(
						cursor.getColumnIndex(MEANING)
				);
			}
			cursor.close();
			allMeanings = removeDuplicates(allMeanings);
			Arrays.sort(allMeanings,new LengthComparator());
			return allMeanings;
		}else{
			cursor.close();
			return new String[0];
		}
	}

	/**
	 * Reverse lookup from a meaning to its English words, joined one per line like
	 * dictionaryMeaningEngToOther; the words are stored through setMeaning, and no match returns
	 * null.
	 */
	public DataModelDic dictionaryMeaningLang2(String meaning) {
		DataModelDic dataModelDic = null;
		String sortOrder = null;

		String[] columns = new String[]{WORD, MEANING};

		String selection = MEANING + " LIKE? ";

		String[] selectionArgs = {meaning};

		Cursor cursor = getDbConnection().query(TABLE_NAME_BNG, columns, selection, selectionArgs, null, null, sortOrder, null);
		if (cursor.moveToFirst()){
			String word ="";
			do {
				word += cursor.getString(
						cursor.getColumnIndexOrThrow(WORD)
				) + "\n";

				dataModelDic = new DataModelDic();
				dataModelDic.setMeaning(word);

			} while (cursor.moveToNext());
		}
		cursor.close();


		return dataModelDic;
	}

	/**
	 * Appends word, meaning and pos to the history table; the insert's row id, or -1 on failure,
	 * is discarded.
	 */
	public void insertHistory(DataModelDic data) {


		ContentValues values = new ContentValues();
		values.put(WORD, data.getWord());
		values.put(MEANING, data.getMeaning());
		values.put(POS, data.getPos());

		SQLiteDatabase db = this.getDbConnection();
		db.insert(HISTORY_TBL, null, values);
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails; SentenceAdapter treats -1 as
	 * an existing bookmark.
	 */
	public long insertBookmark(DataModelDic data) {


		ContentValues values = new ContentValues();


		values.put(WORD, data.getWord());
		values.put(MEANING, data.getMeaning());
		values.put(POS, data.getPos());
		values.put(SENTENCE, data.getSentence());

		return this.getDbConnection().insert(BOOKMARK_TBL, null, values);

	}

	/**
	 * Newest entries first by _id. On an empty table moveToFirst fails and isAfterLast is already
	 * true, so the loop is skipped and an empty list comes back.
	 */
	public ArrayList<DataModelDic> getAllHistory() {

		ArrayList<DataModelDic> list = new ArrayList<DataModelDic>();

		String orderBy = " ORDER BY " + _ID + " DESC";

		// Select All Query
		String selectQuery = "SELECT * FROM " + HISTORY_TBL + orderBy;

		Cursor cursor = getDbConnection().rawQuery(selectQuery, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			int _id = cursor.getInt(
					cursor.getColumnIndexOrThrow(_ID)
			);

			String word = cursor.getString(
					cursor.getColumnIndexOrThrow(WORD)
			);

			String meaning = cursor.getString(
					cursor.getColumnIndexOrThrow(MEANING)
			);

			String pos = cursor.getString(
					cursor.getColumnIndexOrThrow(POS)
			);

			DataModelDic dt = new DataModelDic(_id, word, meaning, pos);

			list.add(dt);
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * Same newest-first walk as getAllHistory, also reading the sentence column.
	 */
	public ArrayList<DataModelDic> getAllBookMark() {

		ArrayList<DataModelDic> list = new ArrayList<DataModelDic>();

		String orderBy = " ORDER BY " + _ID + " DESC";

		// Select All Query
		String selectQuery = "SELECT * FROM " + BOOKMARK_TBL + orderBy;

		Cursor cursor = getDbConnection().rawQuery(selectQuery, null);
		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {
			int _id = cursor.getInt(
					cursor.getColumnIndexOrThrow(_ID)
			);

			String word = cursor.getString(
					cursor.getColumnIndexOrThrow(WORD)
			);

			String meaning = cursor.getString(
					cursor.getColumnIndexOrThrow(MEANING)
			);

			String pos = cursor.getString(
					cursor.getColumnIndexOrThrow(POS)
			);

			String sentence = cursor.getString(
					cursor.getColumnIndexOrThrow(SENTENCE)
			);

			DataModelDic dt = new DataModelDic(_id, word, meaning, pos, sentence);

			list.add(dt);
			cursor.moveToNext();
		}
		cursor.close();

		return list;
	}

	/**
	 * A null where clause removes every row.
	 */
	public void clearTableHistory() {
		getDbConnection().delete(HISTORY_TBL, null, null);
	}

	public void clearTableBookMark() {
		getDbConnection().delete(BOOKMARK_TBL, null, null);
	}

	/**
	 * Removes only the row whose _id equals rowno.
	 */
	public void deleteSingalBookmark(int rowno) {
		getDbConnection().delete(BOOKMARK_TBL,  _ID + " = ?",
				new String[] { String.valueOf(rowno) });
	}



}
