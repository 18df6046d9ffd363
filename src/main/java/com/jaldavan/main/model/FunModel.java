/*
 * Describes one function or menu entry, with its title, picture, key and redirect data, and
 * optionally a list of GoodsModel children. IconModel groups these entries, both in its list and
 * as its single "more" entry. Identity is defined by the key, title and picture path together,
 * while the transient check flag and type hold view state that takes no part in equality or
 * serialization.
 */
package com.jaldavan.main.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class FunModel implements Serializable {

    /**
     * The children are GoodsModel items, which are MultiItemEntity rows, so a single entry can
     * feed a multi-type list directly. The list is stored and returned as given, without copying.
     */
    private List<GoodsModel> Children;
    private String HandleContent;
    private int IcoHandle;
    private String Key;
    private String OtherFiled;
    private String PicPath;
    private String PointCode;
    private int RedirectType;
    private String RedirectUrl;
    private String SelectedPicUrl;
    private String SubTitle;
    private String Title;
    /**
     * Both flags are transient: they reset to false and 0 after Java deserialization. Because
     * equals and hashCode ignore them, toggling the check state never moves an entry in a HashSet
     * or HashMap.
     */
    private transient boolean isCheck;
    private transient int type;

    public List<GoodsModel> getChildren() {
        return Children;
    }

    public String getHandleContent() {
        return HandleContent;
    }

    public int getIcoHandle() {
        return IcoHandle;
    }

    public String getKey() {
        return Key;
    }

    public String getOtherFiled() {
        return OtherFiled;
    }

    public String getPicPath() {
        return PicPath;
    }

    public String getPointCode() {
        return PointCode;
    }

    public int getRedirectType() {
        return RedirectType;
    }

    public String getRedirectUrl() {
        return RedirectUrl;
    }

    public String getSelectedPicUrl() {
        return SelectedPicUrl;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return type;
    }

    /**
     * Named isCheck to pair with setCheck under the JavaBean boolean convention.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setChildren(List<GoodsModel> children) {
        Children = children;
    }

    public void setHandleContent(String handleContent) {
        HandleContent = handleContent;
    }

    public void setIcoHandle(int icoHandle) {
        IcoHandle = icoHandle;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setOtherFiled(String otherFiled) {
        OtherFiled = otherFiled;
    }

    public void setPicPath(String picPath) {
        PicPath = picPath;
    }

    public void setPointCode(String pointCode) {
        PointCode = pointCode;
    }

    public void setRedirectType(int redirectType) {
        RedirectType = redirectType;
    }

    public void setRedirectUrl(String redirectUrl) {
        RedirectUrl = redirectUrl;
    }

    public void setSelectedPicUrl(String selectedPicUrl) {
        SelectedPicUrl = selectedPicUrl;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FunModel)) return false;
        FunModel goodsModel = (FunModel) o;
        // The double negation reduces to all three fields being equal under Objects.equals. Two
        // entries with the same key and title but different pictures are therefore different.
        return !(!Objects.equals(getKey(), goodsModel.getKey()) || !Objects.equals(getTitle(), goodsModel.getTitle())
                 || !Objects.equals(getPicPath(), goodsModel.getPicPath()));
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal entries always share a hash.
        return Objects.hash(getKey(), getTitle(), getPicPath());
    }
}
