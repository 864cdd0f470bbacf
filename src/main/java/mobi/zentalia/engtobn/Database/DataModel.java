/*
 * Plain mutable record for one row from the dictionary tables, with a getter and setter per field.
 * Each constructor fills only the fields a particular query reads and leaves the rest null, with
 * tf false, so a consumer must know which constructor built the object before reading a field.
 */
package mobi.zentalia.engtobn.Database;

public class DataModel {

    private int _id;
    private String word;
    private String meaning;
    private String category;
    private String categoryTwo;
    private String imgLocation;
    private String sentence;
    private String scientificName;
    private String searchTag;
    private String haveImage;
    /**
     * Defaults to false; no constructor sets it, only setTf does.
     */
    private boolean tf;

    public DataModel() {
    }

    /**
     * Full form; sentence comes before imgLocation in the parameter order, unlike the field order.
     */
    public DataModel(int _id, String word, String meaning, String category, String categoryTwo, String sentence, String imgLocation, String scientificName, String searchTag, String haveImage) {
        this._id = _id;
        this.word = word;
        this.meaning = meaning;
        this.category = category;
        this.categoryTwo = categoryTwo;
        this.sentence = sentence;
        this.imgLocation = imgLocation;
        this.scientificName = scientificName;
        this.searchTag = searchTag;
        this.haveImage = haveImage;

    }

    /**
     * Word entry with image path and scientific name; category, sentence and tag fields stay null.
     */
    public DataModel(int _id,  String word, String meaning, String imgLocation, String scientificName) {
        this._id = _id;
        this.word = word;
        this.meaning = meaning;
        this.imgLocation = imgLocation;
        this.scientificName = scientificName;
    }

    /**
     * Minimal word and meaning pair; every other string stays null.
     */
    public DataModel(int _id, String word, String meaning) {
        this._id = _id;
        this.word = word;
        this.meaning = meaning;
    }

    /**
     * Category entry where word, meaning and sentence stay null. It differs from the five-argument
     * word constructor only by parameter count, so calling the wrong one puts every string into a
     * different field.
     */
    public DataModel(int _id, String category, String categoryTwo, String imgLocation, String searchTag, String haveImage) {
        this._id = _id;
        this.category = category;
        this.categoryTwo = categoryTwo;
        this.imgLocation = imgLocation;
        this.searchTag = searchTag;
        this.haveImage = haveImage;

    }

    /**
     * Sentence row as built by DbBackEnd's sentence queries: category, or the part of speech for
     * English-only sentences, then sentence, then meaning, which may be the marker "NA".
     */
    public DataModel(int _id, String category, String sentence, String meaning) {
        this._id = _id;
        this.category = category;
        this.sentence = sentence;
        this.meaning = meaning;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryTwo() {
        return categoryTwo;
    }

    public void setCategoryTwo(String categoryTwo) {
        this.categoryTwo = categoryTwo;
    }

    public String getImgLocation() {
        return imgLocation;
    }

    public void setImgLocation(String imgLocation) {
        this.imgLocation = imgLocation;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getScientificName() {
        return scientificName;
    }

    public void setScientificName(String scientificName) {
        this.scientificName = scientificName;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getHaveImage() {
        return haveImage;
    }

    public void setHaveImage(String haveImage) {
        this.haveImage = haveImage;
    }

    public boolean getTf() {
        return tf;
    }

    public void setTf(boolean tf) {
        this.tf = tf;
    }

}
