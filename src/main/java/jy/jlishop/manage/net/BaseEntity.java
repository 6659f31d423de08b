/*
 * A base class for response objects, holding the shared response fields.
 */
package jy.jlishop.manage.net;

import java.io.Serializable;

/*
 * 功能：响应实体的基类，保存响应码与响应描述；可序列化，以便放入Intent传递
 */
public class BaseEntity implements Serializable {
    /**
     * These fields are package-private, so code in this package can set them directly. misc and
     * msgExt are only written here; this class has no getters for them.
     */
    String respCode;
    String respDesc;
    String misc;
    String msgExt;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public void setRespDesc(String respDesc) {
        this.respDesc = respDesc;
    }

    public void setMisc(String misc) {
        this.misc = misc;
    }

    public void setMsgExt(String msgExt) {
        this.msgExt = msgExt;
    }
}
