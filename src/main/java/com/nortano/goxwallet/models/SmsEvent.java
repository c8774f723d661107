/*
 * Bundles seven strings and one long timestamp into a mutable object with no logic: the
 * constructor fills every field in one call, and each field has a plain getter and setter that
 * store or return the value unchanged. Nothing is checked or copied, so any string may be null.
 * The fields are package-private, so classes in the same package can also read and write them
 * directly without the accessors.
 */
package com.nortano.goxwallet.models;

public class SmsEvent {
    /**
     * Display variants of the sender and body, kept apart from the plain pair below; the class
     * never derives one pair from the other.
     */
    String displayOriginatingAddress;
    String displayMessageBody;

    /**
     * Email body and sender, set only through the constructor or setters, like every other field.
     */
    String emailBody;
    String emailFrom;

    /**
     * Plain sender and body strings, stored exactly as passed.
     */
    String originatingAddress;
    String messageBody;

    String serviceCenterAddress;
    /**
     * Stored as given; nothing here checks its unit or range, and it defaults to 0 only if set
     * that way.
     */
    long timestampMillis;

    /**
     * Seven of the eight parameters are Strings, so passing two of them in the wrong order still
     * compiles and silently stores values in the wrong fields.
     */
    public SmsEvent(String displayOriginatingAddress, String displayMessageBody, String emailBody, String emailFrom,
                    String originatingAddress, String messageBody, String serviceCenterAddress, long timestampMillis) {
        this.displayOriginatingAddress = displayOriginatingAddress;
        this.displayMessageBody = displayMessageBody;
        this.emailBody = emailBody;
        this.emailFrom = emailFrom;
        this.originatingAddress = originatingAddress;
        this.messageBody = messageBody;
        this.serviceCenterAddress = serviceCenterAddress;
        this.timestampMillis = timestampMillis;
    }

    public String getDisplayOriginatingAddress() {
        return displayOriginatingAddress;
    }

    public void setDisplayOriginatingAddress(String displayOriginatingAddress) {
        this.displayOriginatingAddress = displayOriginatingAddress;
    }

    public String getDisplayMessageBody() {
        return displayMessageBody;
    }

    public void setDisplayMessageBody(String displayMessageBody) {
        this.displayMessageBody = displayMessageBody;
    }

    public String getEmailBody() {
        return emailBody;
    }

    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public void setEmailFrom(String emailFrom) {
        this.emailFrom = emailFrom;
    }

    public String getOriginatingAddress() {
        return originatingAddress;
    }

    public void setOriginatingAddress(String originatingAddress) {
        this.originatingAddress = originatingAddress;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getServiceCenterAddress() {
        return serviceCenterAddress;
    }

    public void setServiceCenterAddress(String serviceCenterAddress) {
        this.serviceCenterAddress = serviceCenterAddress;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public void setTimestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }
}
