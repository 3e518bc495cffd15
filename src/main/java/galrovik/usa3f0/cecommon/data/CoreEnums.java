/*
 * Groups the enums that carry numbers for the server and the database, each stored in a final
 * field set by its constructor. Lookups by number scan values() in declaration order and return
 * the first match, so with two constants on one number only the first could be found. Some enums
 * implement ParamValue through val(). Those without valueOf(int) are only compared by val().
 */
package galrovik.usa3f0.cecommon.data;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.R;

/**
 * Enums shared with the server and the local database. val() is the number sent to the server or
 * stored; valueOf(int) turns it back and returns null for an unknown number.
 */
public class CoreEnums {

    /**
     * This enum has no numbers, so constants are told apart only by name and ordinal, and
     * reordering them changes their ordinals.
     */
    public enum AppVersion {
        Version_C, Version_E, Version_G
    }

    public enum ChatVipInterceptor {
        Trigger(0), Popup(1);

        private final int value;

        ChatVipInterceptor(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * There is no valueOf(int), so a number received for this type cannot be turned back into a
     * constant here.
     */
    public enum CloudObjectType implements ParamValue {
        HeadPhoto(1), PrivatePhoto(2), Recording(3), ChatPhoto(4), ChatRecording(5), BodyShowPhoto(6), BodyShowRecording(7);

        private final int value;

        CloudObjectType(int value) {
            this.value = value;
        }

        @Override
        public int val() {
            return value;
        }
    }

    /**
     * NotExist (-1) is also the ChatUserInfo table's column default: no session of that kind.
     */
    public enum DBReaded {
        NotExist(-1), NotRead(0), Readed(1);

        private final int value;

        DBReaded(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        /**
         * This overloads the built-in valueOf(String) by int. For example, valueOf(1) gives
         * Readed, and valueOf(2) gives null.
         */
        public static DBReaded valueOf(int value) {
            for (DBReaded item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * 0 is not a gender value, so Gender.valueOf(0) returns null.
     */
    public enum Gender implements ParamValue {
        Male(1), Female(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        @Override
        public int val() {
            return value;
        }

        public static Gender valueOf(int value) {
            for (Gender item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Bits ORed into a heart-move session's SessionStatus.
     */
    public enum HeartMoveStatus {
        HeartMove(1), BeenHeartMoved(2);

        private final int value;

        HeartMoveStatus(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        /** Both sides have heart-moved: both bits are set. */
        public static boolean isMutualHeartMove(int status) {
            // both is 3. A status of 3 or 7 is mutual, because extra bits are ignored, while 1 or
            // 2 is not.
            int both = HeartMove.value | BeenHeartMoved.value;
            return (status & both) == both;
        }
    }

    /**
     * Values lie in -10..9 (MessageSessionManager buckets by val() + 10); Chat, Visitor and Gift lie
     * in 0..3 (MessageCache buckets by val()). Negative values are client-only sessions.
     */
    public enum MessageBehaviorType {
        /**
         * The current constants span -3..9, which gives MessageSessionManager buckets 7..19. A new
         * constant has to stay inside the ranges above.
         */
        Chat(1), Visitor(2), Gift(3), HeartMove(4), Recommend(5), BeInvitedBodyShow(6), BeInvitedPrivatePhoto(7),
        BeInvitedRecording(8), MutualLove(9), SayHi(-1), SayHiChat(-2), Block(-3);

        private final int value;

        MessageBehaviorType(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        /**
         * For example, valueOf(-2) gives SayHiChat, while valueOf(0) and valueOf(10) give null.
         */
        public static MessageBehaviorType valueOf(int value) {
            for (MessageBehaviorType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }

    public enum MessageContentType implements ParamValue {
        Txt(1), Photo(2), Recording(3), Private(4), ReadNotify(5), SingleQuestionJson(6), MultiQuestionJson(7),
        MultiQuestionAnswerJson(8);

        private final int value;

        MessageContentType(int value) {
            this.value = value;
        }

        @Override
        public int val() {
            return value;
        }

        public static MessageContentType valueOf(int value) {
            for (MessageContentType item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * There is no valueOf(int), so raw session ints are compared against val().
     */
    public enum SessionStatus {
        Normal(0), NewReply(1), OtherReaded(2), QuestionNotAnswered(3);

        private final int value;

        SessionStatus(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    public enum SingleMessageViewer {
        Visitor(0), Activity(1);

        private final int value;

        SingleMessageViewer(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * val() is the bar's priority: the lowest value is shown first.
     */
    public enum TopMessageBarType {
        None(0), PayFail(1), Chat(2), Visitor(3), Recommend(4);

        private final int value;

        TopMessageBarType(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }

    /**
     * Ordered levels: callers compare val() numbers. 3 is the legacy level BaseMainActivity moves
     * to TopVip.
     */
    public enum VipLevel {
        /**
         * For example, SearchFilterItemView redirects a user at 1 when the target is DiamondVip,
         * because 1 < 2.
         */
        None(0), MessageVip(1), DiamondVip(2), MessageAndDiamondVip(3), TopVip(4);

        private final int value;

        VipLevel(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }

        /**
         * The key of this level in the price map, built as BuyVipActivity builds it.
         */
        public String string() {
            // Every match of a resource string is removed from the literal, and then the number is
            // appended. For example, if the resource text matched nothing, DiamondVip would give
            // "usually2".
            return "usually".replace(CommonUtils.getStringById(R.string.mbrduzvqmnqk), "") + value;
        }

        public static VipLevel valueOf(int value) {
            for (VipLevel item : values()) {
                if (item.value == value) {
                    return item;
                }
            }
            return null;
        }
    }
}
