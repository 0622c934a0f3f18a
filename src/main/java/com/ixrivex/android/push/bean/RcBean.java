/*
 * Carries six string values of a push record. Each value is set and read through its own getter
 * and setter, with no checks, defaults or conversions. Every field therefore stays null until its
 * setter is called.
 */
package com.ixrivex.android.push.bean;

/**
 * No setter copies or validates its argument. It stores the reference it receives, and the
 * matching getter returns that same reference.
 */
public class RcBean {
      private String id;
      private String sourceType;
      private String fromUserId;
      private String objectName;
      private String tId;
      private String conversationType;

      public String getConversationType() {
            return conversationType;
      }

      public void setConversationType(String conversationType) {
            this.conversationType = conversationType;
      }

      public String getId() {
            return id;
      }

      public void setId(String id) {
            this.id = id;
      }

      public String getSourceType() {
            return sourceType;
      }

      public void setSourceType(String sourceType) {
            this.sourceType = sourceType;
      }

      public String getFromUserId() {
            return fromUserId;
      }

      public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
      }

      public String getObjectName() {
            return objectName;
      }

      public void setObjectName(String objectName) {
            this.objectName = objectName;
      }

      public String getTId() {
            return tId;
      }

      public void setTId(String tId) {
            this.tId = tId;
      }
}
