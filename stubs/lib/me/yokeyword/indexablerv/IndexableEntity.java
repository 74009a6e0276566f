// Stand-in for IndexableRecyclerView's IndexableEntity: an item indexed by the text it gives.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
