/*
 * Runs DbBackEnd against the dictionary fixture: history and bookmarks are listed newest first and
 * can be cleared, and a bookmark with a repeated word is refused with -1. Meaning lookups join one
 * line per matching row and give null on a miss, while saWords and getDictionarySentence answer a
 * miss with a model whose tf flag is false. Phrase searches prefer rows that match the English
 * word, and the word lists come back distinct and ordered by length. The asserts depend on the
 * fixture rows quoted here: apple, tree, go, read, big and their Bengali meanings.
 */
package mobi.zentalia.engtobn.Database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class DbBackEndTest {

    /**
     * Each test builds one DbBackEnd on the Robolectric application, and every call below goes
     * through it.
     */
    private final DbBackEnd db = new DbBackEnd(RuntimeEnvironment.getApplication());

    @Test
    public void historyIsListedNewestFirstAndCleared() {
        db.insertHistory(new DataModelDic(1, "apple", "আপেল", " "));
        db.insertHistory(new DataModelDic(1, "tree", "গাছ", " "));

        // apple went in first and tree second, and tree is read back first, so history is newest
        // first.
        ArrayList<DataModelDic> history = db.getAllHistory();
        assertEquals("tree", history.get(0).getWord());
        assertEquals("apple", history.get(1).getWord());
        assertEquals("আপেল", history.get(1).getMeaning());

        db.clearTableHistory();
        assertTrue(db.getAllHistory().isEmpty());
    }

    @Test
    public void bookmarksAreUniqueNewestFirstAndDeletedByTheirId() {
        // A successful insert returns a positive row id.
        assertTrue(db.insertBookmark(new DataModelDic(1, "apple", "আপেল", "noun", " ")) > 0);
        assertTrue(db.insertBookmark(new DataModelDic(1, "tree", "গাছ", " ", "The old tree fell.")) > 0);
        // A row with the same word and meaning is refused with -1, even though its pos and
        // sentence differ from the stored row.
        assertEquals(-1, db.insertBookmark(new DataModelDic(1, "apple", "আপেল", " ", " ")));

        ArrayList<DataModelDic> bookmarks = db.getAllBookMark();
        assertEquals(2, bookmarks.size());
        assertEquals("tree", bookmarks.get(0).getWord());
        assertEquals("The old tree fell.", bookmarks.get(0).getSentence());
        assertEquals("noun", bookmarks.get(1).getPos());

        // Both inserts passed id 1, yet deleting by the id read back removes only apple. So the
        // stored ids are assigned by the database and not taken from the model.
        db.deleteSingalBookmark(bookmarks.get(1).get_id());
        assertEquals(Collections.singletonList("tree"), words(db.getAllBookMark()));

        db.clearTableBookMark();
        assertTrue(db.getAllBookMark().isEmpty());
    }

    @Test
    public void meaningsAreJoinedPerRowAndAMissingWordGivesNull() {
        // The English lookup ignores case, so "GO" finds go's two rows. Each row's meaning is
        // followed by "\n", which gives "যাওয়া\nযাওয়া, চলা\n".
        assertEquals("যাওয়া\nযাওয়া, চলা\n", db.dictionaryMeaningEngToOther("GO").getMeaning());
        assertNull(db.dictionaryMeaningEngToOther("zebra"));

        // The reverse lookup collects every English word whose meaning is বড়, here big and large,
        // one per line.
        assertEquals("big\nlarge\n", db.dictionaryMeaningLang2("বড়").getMeaning());
        assertNull(db.dictionaryMeaningLang2("জেব্রা"));
    }

    @Test
    public void synonymsAndSentencesOfAWordOrAFlaggedEmptyAnswer() {
        // saWords also ignores case. On a hit it sets tf to true and fills the definition,
        // synonym, antonym and pos.
        DataModelDic big = db.saWords("BIG");
        assertTrue(big.getTf());
        assertEquals("Of great size.", big.getDefinition());
        assertEquals("large", big.getSynonym());
        assertEquals("small", big.getAntonym());
        assertEquals("adjective", big.getPos());
        DataModelDic none = db.saWords("tree");
        // For a word with no row, saWords still returns a model, with tf false and the definition
        // "" rather than null.
        assertFalse(none.getTf());
        assertEquals("", none.getDefinition());

        DataModelDic tree = db.getDictionarySentence("tree");
        assertTrue(tree.getTf());
        assertEquals("tree", tree.getWord());
        assertEquals("Birds sing in the tree every morning.", tree.getSentence());
        assertEquals("noun", tree.getPos());
        // getDictionarySentence matches case exactly, so "Tree" misses where "tree" hit.
        assertFalse(db.getDictionarySentence("Tree").getTf());
    }

    @Test
    public void phrasesMatchTheEnglishWordElseEitherWordAndEnglishSentencesCarryNA() {
        ArrayList<DataModel> apple = db.getAllDicSentenceBoth("apple", "আপেল");
        // The two apple rows are ordered by sentence, descending, and each carries its category.
        assertEquals("This apple is sweet.", apple.get(0).getSentence());
        assertEquals("I eat an apple every day.", apple.get(1).getSentence());
        assertEquals("food", apple.get(1).getCategory());
        assertEquals(2, apple.size());

        // Only one phrase row comes back, and its Bengali sentence contains পড়া.
        ArrayList<DataModel> read = db.getAllDicSentenceBoth("read", "পড়া");
        assertEquals(1, read.size());
        assertEquals("রাতের খাবারের আগে তোমার পড়া শেষ করো।", read.get(0).getMeaning());

        // No phrase row holds tree or গাছ, so the result is empty. getAllDicSentenceEng then gives
        // English sentences with the meaning "NA" and the word's pos as category.
        assertTrue(db.getAllDicSentenceBoth("tree", "গাছ").isEmpty());
        ArrayList<DataModel> tree = db.getAllDicSentenceEng("tree");
        assertEquals(2, tree.size());
        assertEquals("The old tree fell in the storm.", tree.get(0).getSentence());
        assertEquals("NA", tree.get(0).getMeaning());
        assertEquals("noun", tree.get(0).getCategory());
    }

    @Test
    public void wordListsAreDistinctAndShortestFirst() {
        // The fixture has nine English words, none repeated.
        assertDistinctShortestFirst(db.getAllWordsEn(), 9);
        // The two rows whose meaning is "বড়" give one suggestion.
        assertDistinctShortestFirst(db.getAllWordsLng2(), 9);

        // removeDuplicates keeps one copy of each string. The test does not fix its output order,
        // so it sorts before comparing.
        String[] unique = db.removeDuplicates(new String[]{"tree", "a", "be", "a"});
        Arrays.sort(unique);
        assertArrayEquals(new String[]{"a", "be", "tree"}, unique);
    }

    @Test
    public void comparatorOrdersByWordAndClosingEndsTheConnection() {
        ArrayList<DataModel> models = new ArrayList<>(Arrays.asList(
                new DataModel(1, "tree", "গাছ"), new DataModel(2, "apple", "আপেল")));
        // CustomComparator is an inner class, so it is created through db.new. It orders models by
        // word, which puts apple before tree.
        Collections.sort(models, db.new CustomComparator());
        assertEquals("apple", models.get(0).getWord());

        // After closeDbConnection the connection handle reports closed; nothing in this test uses
        // db afterwards.
        db.closeDbConnection();
        assertFalse(db.getDbConnection().isOpen());
    }

    /**
     * Checks three things: the count, that a set built from the array is as large as the array (no
     * repeats), and that each word is no longer than the next. Words of equal length may appear in
     * either order.
     */
    private static void assertDistinctShortestFirst(String[] words, int count) {
        assertEquals(count, words.length);
        assertEquals(count, new HashSet<>(Arrays.asList(words)).size());
        for (int i = 1; i < words.length; i++) {
            assertTrue(words[i - 1].length() <= words[i].length());
        }
    }

    /**
     * Pulls out the words so that a whole list can be compared in one assert.
     */
    private static ArrayList<String> words(ArrayList<DataModelDic> rows) {
        ArrayList<String> words = new ArrayList<>();
        for (DataModelDic row : rows) {
            words.add(row.getWord());
        }
        return words;
    }
}
