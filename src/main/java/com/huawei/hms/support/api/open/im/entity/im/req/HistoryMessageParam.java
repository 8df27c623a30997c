/*
 * Collects the fields of a history message query on top of Request: a conversation ID, a sequence
 * range, a page size, an order value, a query type, and module and package names. Each field has a
 * plain getter and setter. Nothing is validated here, so any checking of the range or page size
 * falls to the code that reads them.
 */
package com.huawei.hms.support.api.open.im.entity.im.req;

import com.huawei.hms.support.api.open.im.fullsdkadapter.base.Request;

public class HistoryMessageParam extends Request {
    private String conversationId_;

    /**
     * The range bounds are kept as strings, not numbers, so any numeric comparison between
     * beginSeq and endSeq is left to whoever reads them.
     */
    private String beginSeq_;

    private String endSeq_;

    /**
     * This is an int, so it reads 0 until setMaxPageSize is called; order_ behaves the same way.
     */
    private int maxPageSize_;

    private int order_;

    private String queryType_;

    private String moduleName_;

    private String packageName_;

    private String selfModuleName_;

    public String getBeginSeq() {
        return beginSeq_;
    }

    public String getConversationId() {
        return conversationId_;
    }


    public String getEndSeq() {
        return endSeq_;
    }


    public int getMaxPageSize() {
        return maxPageSize_;
    }

    public String getModuleName() {
        return moduleName_;
    }


    public int getOrder() {
        return order_;
    }

    public String getPackageName() {
        return packageName_;
    }



    public String getQueryType() {
        return queryType_;
    }

    public String getSelfModuleName() {
        return selfModuleName_;
    }

    public void setBeginSeq(String beginSeq) {
        beginSeq_ = beginSeq;
    }

    public void setConversationId(String conversationId) {
        conversationId_ = conversationId;
    }

    public void setEndSeq(String endSeq) {
        endSeq_ = endSeq;
    }

    public void setMaxPageSize(int maxPageSize) {
        maxPageSize_ = maxPageSize;
    }

    public void setModuleName(String moduleName) {
        moduleName_ = moduleName;
    }

    public void setOrder(int order) {
        order_ = order;
    }

    public void setPackageName(String packageName) {
        packageName_ = packageName;
    }

    public void setQueryType(String queryType) {
        queryType_ = queryType;
    }

    public void setSelfModuleName(String selfModuleNam) {
        selfModuleName_ = selfModuleNam;
    }
}
