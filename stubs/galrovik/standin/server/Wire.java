// Stand-in for the app's backend, which can't be had: a small in-memory server written from the app's own calls.
// This file: the JSON shapes the app reads (keys as the app's data classes name them).
package galrovik.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Wire {

    /** Dates go out as epoch milliseconds, as the app's DateSerializer writes them. */
    static Gson gson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()))
                .create();
    }

    /** A date the app's pickers send: yyyy-MM-dd, or epoch milliseconds. */
    static Date parseDate(String text) {
        try {
            if (text.matches("\\d{9,}")) {
                return new Date(Long.parseLong(text));
            }
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    static class Profile {
        long Id;
        String Name = "";
        String IconUrl = "";
        String BigIconUrl = "";
        String Recording = "";
        int Age;
        int Gender;
        int VipLevel;
        String Area = "";
        String Description = "";
        String Constellation = "";
        String Work = "";
        String Education = "";
        String Income = "";
        String BodyType = "";
        int Height;
        int Weight;
        String HeightFt = "";
        Date Birthday;
        String[] Labels = new String[0];
        String ContactA = "";
        String ContactB = "";
        String ContactC = "";
        String ContactOther = "";
        List<BodyPhoto> BodyShowSummary = new ArrayList<>();
        String Questions = "";
        String QuestionContent = "";
        boolean ShowBatchHiAlert;
    }

    static class BodyPhoto {
        long BodyShowId;
        String PhotoUrl;
        String PhotoUrlIcon;
        String RecordingUrl;
    }

    static class BodyShow extends BodyPhoto {
        long UserId;
        String UserName;
        String HeadIcon;
        String Content;
        String Title;
        Date PublishTime;
        int LoveCount;
        transient List<Long> lovers = new ArrayList<>();
    }

    static class Photo {
        long PhotoId;
        String PhotoUrl;
    }

    static class ChatMessage {
        long MessageId;
        long UserId;
        long ToUserId;
        String Content;
        int ContentType;
        int BehaviorType;
        Date Time;
        /** CoreEnums.DBReaded, which Gson reads by constant name. */
        String Readed = "NotRead";
        boolean HasBlurred;
        /** Handed out by a poll at least once. */
        transient boolean delivered;
    }

    static class ChatUserInfo {
        long UserId;
        String Name;
        int Age;
        int Gender;
        int Height;
        int Weight;
        int VipLevel;
        String Area;
        String IconUrl;
        Date LastActiveTime;
        String BodyType;
        String HeightFt;
        int VisitorReaded;
        int GiftReaded;
        int MessageReaded;
    }

    static class UserDetail {
        Profile Member;
        List<BodyShow> BodyShows;
        List<Photo> PrivatePhotos;
    }

    static class AreaItem {
        String Key;
        String Value;
        String Abbr;

        AreaItem(String key, String value, String abbr) {
            Key = key;
            Value = value;
            Abbr = abbr;
        }
    }

    static class LoginResult {
        Profile Member;
        List<AreaItem> Area;
    }

    static class RegisterResult {
        long id;
        String password;
        Profile Member;
        List<AreaItem> Area;
    }

    static class PasswordResult {
        int result;
        String msg;
    }

    static class ContentResult {
        long MessageId;
    }

    static class UploadTicket {
        String ObjectID;
        String Url;
        String Method;
        Map<String, String> Headers = new HashMap<>();
    }

    static class AlertInfo {
        int FreeMessageCount;
        boolean Alert;
        String AlertContent;
        String AlertGoButtonText;
        String AlertCancelButtonText;
        String AlertTitle;
        String AlertOption;
    }

    static class ConfigData {
        int ChatVipInterceptor;
        int SingleMessageViewer;
        boolean ShowUserLastMessage;
    }

    static class AdapterConfig {
        int VipLevel_2;
        int VipLevel;
        Date TopVipTime;
        Date DiamondVipTime;
        Date MessageVipTime;
    }

    static class ProductPrice {
        int Days;
        double Price;
        double OldPrice;
        String Month;
        String IabItemType;
        String ProductId;
        /** Which VipLevel constant the product buys. */
        transient String tier;
    }

    static class ProductInfo {
        int VipLevel;
        List<ProductPrice> PriceList = new ArrayList<>();
        String DiscountDesc;
    }

    static class OrderInfo {
        String ServerOrderId;
        Date Deadline;
        long UserId;
    }

    static class Questionnaire {
        @SerializedName("1") int Version;
        @SerializedName("2") String Culture;
        @SerializedName("3") List<Category> Categories = new ArrayList<>();
        @SerializedName("4") List<Question> Questions = new ArrayList<>();
    }

    static class Category {
        @SerializedName("1") long CategoryId;
        @SerializedName("2") String CategoryName;
        @SerializedName("3") String CategoryIcon = "";
    }

    static class Question {
        @SerializedName("1") long CategoryId;
        @SerializedName("2") long QuestionId;
        @SerializedName("3") String QuestionTitle;
        @SerializedName("4") List<Choice> Choices = new ArrayList<>();
    }

    static class Choice {
        @SerializedName("1") long QuestionId;
        @SerializedName("2") long ChoiceId;
        @SerializedName("3") String ShortChoiceContent;
        @SerializedName("4") String FullChoiceContent;
    }
}
