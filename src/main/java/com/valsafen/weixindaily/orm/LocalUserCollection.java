/*
 * ORMLite row recording one article the user collected locally: its cloud objectId, whether it has
 * since been removed, and when it was first saved. LocalUserCollectionService flips
 * hasRemoveCollect instead of deleting rows, and it orders rows by createTime.
 */
package com.valsafen.weixindaily.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "localUserCollection")
public class LocalUserCollection {

    /**
     * The database assigns the id on create, so new rows leave it unset.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String articleObjectId;

    @DatabaseField
    private boolean hasRemoveCollect;

    @DatabaseField
    private Date createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArticleObjectId() {
        return articleObjectId;
    }

    public void setArticleObjectId(String articleObjectId) {
        this.articleObjectId = articleObjectId;
    }

    public boolean isHasRemoveCollect() {
        return hasRemoveCollect;
    }

    public void setHasRemoveCollect(boolean hasRemoveCollect) {
        this.hasRemoveCollect = hasRemoveCollect;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
