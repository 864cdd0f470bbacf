package mobi.zentalia.engtobn.Database;

/**
 * One holder for dictionary rows: meanings, sentences, synonym/antonym rows, bookmarks and
 * history. Each constructor fills a different subset of fields, and the rest stay null, with 0 for
 * _id and false for tf.
 */
public class DataModelDic {

    private int _id;
    private String word;
    private String meaning;
    private String pos;
    private String sentence;
    private String definition;
    private String synonym;
    private String antonym;
    private boolean tf;

    public DataModelDic() {
    }

    /**
     * Used by getDictionarySentence: the word, sentence and pos columns, and tf true when a row
     * was found.
     */
    public DataModelDic(String word, String sentence, String pos, boolean tf) {
        this.word = word;
        this.sentence = sentence;
        this.pos = pos;
        this.tf = tf;
    }

    public DataModelDic(int _id, String word, String meaning, String pos) {
        this._id = _id;
        this.word = word;
        this.meaning = meaning;
        this.pos = pos;
    }

    public DataModelDic(int _id, String word, String meaning, String pos, String sentence) {
        this._id = _id;
        this.word = word;
        this.meaning = meaning;
        this.pos = pos;
        this.sentence = sentence;
    }

    public int get_id() {
        return _id;
    }

    public String getWord() {
        return word;
    }

    public String getSentence() {
        return sentence;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getSynonym() {
        return synonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public String getAntonym() {
        return antonym;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }

    public boolean getTf() {
        return tf;
    }

    public void setTf(boolean tf) {
        this.tf = tf;
    }

}
