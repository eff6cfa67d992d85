/*
 * Holds the per-action parameters of a button setting. These are an event name and key, an
 * external app package, a phone number, a spoken phrase and audio file name, an HTTP request
 * description with headers and token, a message with contacts, an integer value and a timer. Gson
 * serializes every field under a short key, and every field except valueInt1 also has an export
 * key; Parcel carries the same fields in one fixed order. Many String getters store an empty
 * string in place of null, and the list and timer getters create their value on first use. The
 * class also implements an action interface, mapping its phrase to alexaTitle and its target and
 * key to alexaAudioFile.
 */
package com.mc.miband1.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import contacts.SendMessageContact;

import hashing.HashUtils;

import serialization.ExportKey;

public class ButtonSettingAdd implements IAlexaAction, Serializable, Parcelable {

    @SerializedName("a")
    @ExportKey(name = "a")
    private String eventName;
    @SerializedName("b")
    @ExportKey(name = "b")
    private String apikey;
    @SerializedName("c")
    @ExportKey(name = "c")
    private String externalAppPackageName;
    @SerializedName("d")
    @ExportKey(name = "d")
    private String makeCallNumber;
    @SerializedName("e")
    @ExportKey(name = "e")
    private String alexaTitle;
    @SerializedName("h")
    @ExportKey(name = "h")
    private String alexaAudioFile;
    @SerializedName("hb")
    @ExportKey(name = "hb")
    private String httpRequestUrl;
    @SerializedName("hc")
    @ExportKey(name = "hc")
    private int httpRequestMethod;
    @SerializedName("hd")
    @ExportKey(name = "hd")
    private int httpRequestBodyContentType;

    @SerializedName("he")
    @ExportKey(name = "he")
    private String httpRequestBody;
    @SerializedName("ia")
    @ExportKey(name = "ia")
    private String alexaWidgetIdS;
    /**
     * Parallel to httpHeadersValue: the header name at index i pairs with the value at the same
     * index, and addHttpHeader appends to both lists.
     */
    @SerializedName("hf")
    @ExportKey(name = "hf")
    private List<String> httpHeadersKey;
    @SerializedName("hh")
    @ExportKey(name = "hh")
    private List<String> httpHeadersValue;
    @SerializedName("mt")
    @ExportKey(name = "mt")
    private String sendMessageText;
    /**
     * Each entry is an encoded contact string made by SendMessageContact.create and read back by
     * SendMessageContact.parse.
     */
    @SerializedName("ma")
    @ExportKey(name = "ma")
    private List<String> sendMessageContacts;
    /**
     * Has a Gson key but, unlike the other fields, no export key.
     */
    @SerializedName("vi1")
    private int valueInt1;
    /**
     * Can stay null until getTimer creates it.
     */
    @SerializedName("timer")
    @ExportKey(name = "timer")
    private Timer timer;
    @SerializedName("hi")
    @ExportKey(name = "hi")
    private boolean httpOutputForward;
    @SerializedName("hl")
    @ExportKey(name = "hl")
    private String httpToken;
    /**
     * getHttpUrlPath returns this value with one leading slash removed.
     */
    @SerializedName("hm")
    @ExportKey(name = "hm")
    private String httpUrlId;

    public ButtonSettingAdd() {
    }

    /**
     * Stores "" in place of null on first read, so the field is non-null after this call;
     * getHttpUrlId, getMakeCallNumber, getPhrase, getApikey, getEventName,
     * getExternalAppPackageName and getHttpRequestBody use the same pattern.
     */
    public String getHttpToken() {
        if (httpToken == null) {
            httpToken = "";
        }
        return httpToken;
    }

    public String getHttpUrlId() {
        if (httpUrlId == null) {
            httpUrlId = "";
        }
        return httpUrlId;
    }

    /**
     * Removes only one leading slash: "/a/b" gives "a/b", "//a" gives "/a", and an empty id gives
     * "".
     */
    public String getHttpUrlPath() {
        if (getHttpUrlId().startsWith("/")) {
            return getHttpUrlId().substring(1);
        } else {
            return getHttpUrlId();
        }
    }

    public String getMakeCallNumber() {
        if (makeCallNumber == null) {
            makeCallNumber = "";
        }
        return makeCallNumber;
    }

    /**
     * The file name depends only on the message text, hashed with a fixed second argument, so
     * equal texts map to the same file in the app's internal files directory.
     */
    public File getQrFile(Context context) {
        return new File(context.getFilesDir(), "qr_" + HashUtils.hash(sendMessageText, "5b9e4afd-0d07-4bf9-abcf-a8ab4a248370"));
    }

    @Override
    public boolean isWidgetBased() {
        return false;
    }

    @Override
    public String getKey() {
        // Lazily assign a unique audio file name
        if (TextUtils.isEmpty(alexaAudioFile)) {
            // The random UUID makes the name differ per object. Once stored, the name survives
            // later calls and parceling, and setTarget can overwrite it.
            alexaAudioFile = "btn_a_" + UUID.randomUUID().toString().toLowerCase() + ".wav";
        }
        return alexaAudioFile;
    }

    /**
     * Builds a new list on every call, so changes to the result never reach the stored strings.
     * Entries that parse returns null for are skipped, and a null store gives an empty list.
     */
    public List<SendMessageContact> getContacts() {
        List<SendMessageContact> result = new ArrayList<>();
        if (sendMessageContacts == null) {
            return result;
        }
        for(String item : sendMessageContacts) {
            SendMessageContact parsedContact = SendMessageContact.parse(item);
            if (parsedContact != null) {
                result.add(parsedContact);
            }
        }
        return result;
    }

    /**
     * Creates and stores an empty timer on the first call, so later calls return the same
     * instance.
     */
    public Timer getTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        return timer;
    }

    /**
     * Goes through the lazy list getters, so it works even before any header exists.
     */
    public void addHttpHeader(String key, String value) {
        getHttpHeadersKey().add(key);
        getHttpHeadersValue().add(value);
    }

    /**
     * Creates the list even when nothing is added; an empty value is ignored without error.
     */
    public void addSendMessageContact(String appName, String type, String name, String value) {
        if (sendMessageContacts == null) {
            sendMessageContacts = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(value)) {
            sendMessageContacts.add(SendMessageContact.create(appName, type, name, value));
        }
    }

    /**
     * Matches by substring, so any stored string containing the contact's key matches. When
     * several match, the last one found in the loop is removed.
     */
    public void removeSendMessageContact(SendMessageContact sendMessageContact) {
        if (sendMessageContacts == null) {
            return;
        }
        if (sendMessageContact == null) {
            return;
        }
        String valueToRemove = null;
        for(String item : sendMessageContacts) {
            if (item.contains(sendMessageContact.key)) {
                valueToRemove = item;
            }
        }
        sendMessageContacts.remove(valueToRemove);
    }

    @Override
    public String getPhrase() {
        if (alexaTitle == null) {
            alexaTitle = "";
        }
        return alexaTitle;
    }

    @Override
    public void setChecked(boolean b) {

    }

    @Override
    public boolean supportsAudio() {
        return false;
    }

    public String getApikey() {
        if (apikey == null) {
            apikey = "";
        }
        return apikey;
    }

    public String getEventName() {
        if (eventName == null) {
            eventName = "";
        }
        return eventName;
    }

    public String getExternalAppPackageName() {
        if (externalAppPackageName == null) {
            externalAppPackageName = "";
        }
        return externalAppPackageName;
    }

    /**
     * Creates and stores the list on first use, so additions made through the returned list are
     * kept; the same holds for getHttpHeadersValue.
     */
    public List<String> getHttpHeadersKey() {
        if (httpHeadersKey == null) {
            httpHeadersKey = new ArrayList<>();
        }
        return httpHeadersKey;
    }

    public List<String> getHttpHeadersValue() {
        if (httpHeadersValue == null) {
            httpHeadersValue = new ArrayList<>();
        }
        return httpHeadersValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeString(this.apikey);
        dest.writeString(this.externalAppPackageName);
        dest.writeString(this.makeCallNumber);
        dest.writeString(this.alexaTitle);
        dest.writeString(this.alexaAudioFile);
        dest.writeString(this.httpRequestUrl);
        dest.writeInt(this.httpRequestMethod);
        dest.writeInt(this.httpRequestBodyContentType);
        dest.writeString(this.httpRequestBody);
        dest.writeString(this.alexaWidgetIdS);
        dest.writeStringList(this.httpHeadersKey);
        dest.writeStringList(this.httpHeadersValue);
        dest.writeString(this.sendMessageText);
        dest.writeStringList(this.sendMessageContacts);
        dest.writeInt(this.valueInt1);
        dest.writeParcelable(this.timer, flags);
        dest.writeByte(this.httpOutputForward ? (byte) 1 : (byte) 0);
        dest.writeString(this.httpToken);
        dest.writeString(this.httpUrlId);
    }

    public String getHttpRequestBody() {
        if (httpRequestBody == null) {
            httpRequestBody = "";
        }
        return httpRequestBody;
    }

    /**
     * The three lists are allocated before readStringList fills them, so after unparceling they
     * are all non-null, though possibly empty.
     */
    public ButtonSettingAdd(Parcel in) {
        this.eventName = in.readString();
        this.apikey = in.readString();
        this.externalAppPackageName = in.readString();
        this.makeCallNumber = in.readString();
        this.alexaTitle = in.readString();
        this.alexaAudioFile = in.readString();
        this.httpRequestUrl = in.readString();
        this.httpRequestMethod = in.readInt();
        this.httpRequestBodyContentType = in.readInt();
        this.httpRequestBody = in.readString();
        this.alexaWidgetIdS = in.readString();
        this.httpHeadersKey = new ArrayList<>();
        in.readStringList(this.httpHeadersKey);
        this.httpHeadersValue = new ArrayList<>();
        in.readStringList(this.httpHeadersValue);
        this.sendMessageText = in.readString();
        this.sendMessageContacts = new ArrayList<>();
        in.readStringList(this.sendMessageContacts);
        this.valueInt1 = in.readInt();
        this.timer = in.readParcelable(Timer.class.getClassLoader());
        this.httpOutputForward = in.readByte() != 0;
        this.httpToken = in.readString();
        this.httpUrlId = in.readString();
    }

    public static final Parcelable.Creator<ButtonSettingAdd> CREATOR = new Parcelable.Creator<ButtonSettingAdd>() {
        @Override
        public ButtonSettingAdd createFromParcel(Parcel source) {
            return new ButtonSettingAdd(source);
        }

        @Override
        public ButtonSettingAdd[] newArray(int size) {
            return new ButtonSettingAdd[size];
        }
    };

    public int getHttpRequestMethod() {
        return httpRequestMethod;
    }

    /**
     * Returns the raw field, which can be null, unlike the String getters that substitute "".
     */
    public String getHttpRequestUrl() {
        return httpRequestUrl;
    }

    @Override
    public void setPhrase(String s) {
        this.alexaTitle = s;
    }

    @Override
    public void setTarget(String s) {
        this.alexaAudioFile = s;
    }

    /**
     * getValueInt1Value returns the same field, and setValueInt1 and setValueInt1Alias both write
     * it.
     */
    public int getValueInt1() {
        return valueInt1;
    }

    public String getSendMessageText() {
        return sendMessageText;
    }

    /**
     * Reads the same field as getSendMessageText, just as setMessageText and setSendMessageText
     * both write it.
     */
    public String getMessageText() {
        return sendMessageText;
    }

    @Override
    public boolean isRemovable() {
        return false;
    }

    /**
     * True when either the phrase or the audio file name is null or empty. It reads the fields
     * directly, so unlike getPhrase and getKey it neither fills nor generates them.
     */
    public boolean isAlexaIncomplete() {
        return TextUtils.isEmpty(alexaTitle) || TextUtils.isEmpty(alexaAudioFile);
    }

    public boolean isHttpOutputForward() {
        return httpOutputForward;
    }

    /**
     * Requires both the event name and the key to be non-empty. Reading the fields directly avoids
     * the null-to-empty side effect of their getters.
     */
    public boolean isEventConfigured() {
        return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(apikey);
    }

    public void setAlexaWidgetIdS(String alexaWidgetIdS) {
        this.alexaWidgetIdS = alexaWidgetIdS;
    }

    public void setApikey(String apikey) {
        this.apikey = apikey;
    }

    /**
     * Returns the raw field, which can be null; getKey instead generates a name when the field is
     * empty.
     */
    public String getAlexaAudioFile() {
        return alexaAudioFile;
    }

    public void setValueInt1(int i) {
        this.valueInt1 = i;
    }

    public String getAlexaWidgetIdS() {
        return alexaWidgetIdS;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setExternalAppPackageName(String externalAppPackageName) {
        this.externalAppPackageName = externalAppPackageName;
    }

    /**
     * Shares its value with getPhrase, so a null title becomes "" here as well.
     */
    @Override
    public String getDisplayName() {
        return getPhrase();
    }

    public void setHttpOutputForward(boolean httpOutputForward) {
        this.httpOutputForward = httpOutputForward;
    }

    public int getValueInt1Value() {
        return valueInt1;
    }

    public void setHttpRequestBody(String httpRequestBody) {
        this.httpRequestBody = httpRequestBody;
    }

    public void setHttpRequestBodyContentType(int httpRequestBodyContentType) {
        this.httpRequestBodyContentType = httpRequestBodyContentType;
    }

    public void setHttpRequestMethod(int httpRequestMethod) {
        this.httpRequestMethod = httpRequestMethod;
    }

    public void setHttpRequestUrl(String httpRequestUrl) {
        this.httpRequestUrl = httpRequestUrl;
    }

    public void setHttpToken(String httpToken) {
        this.httpToken = httpToken;
    }

    public void setHttpUrlId(String httpUrlId) {
        this.httpUrlId = httpUrlId;
    }

    public void setMakeCallNumber(String makeCallNumber) {
        this.makeCallNumber = makeCallNumber;
    }

    public void setValueInt1Alias(int valueInt1) {
        this.valueInt1 = valueInt1;
    }

    public void setSendMessageText(String sendMessageText) {
        this.sendMessageText = sendMessageText;
    }

    public void setMessageText(String sendMessageText) {
        this.sendMessageText = sendMessageText;
    }

    public int getHttpRequestBodyContentType() {
        return httpRequestBodyContentType;
    }
}
