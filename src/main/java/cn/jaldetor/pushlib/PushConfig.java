/*
 * Notification settings built through a nested builder: title, content, target activity name,
 * ticker, extra text, and sound and vibration flags. The builder creates its PushConfig up front,
 * and each setter writes straight into that object. As a result, build returns the same instance
 * every time, and setters called after build still change it.
 */
package cn.jaldetor.pushlib;

public class PushConfig {

    //标题
    private String title;
    //详细内容
    private String content;
    //点击跳转Activity
    private String activity;
    //streamer
    private String ticker;
    //附加字段
    private String extra;
    //开启震动，默认不震动
    private boolean vibrate;
    //开启声音，默认不开
    private boolean sound;

    /**
     * Called only from the builder's constructor, before any setter runs, so every copied value is
     * still null or false.
     */
    private PushConfig(PushConfigBuilder builder) {
        title = builder.title;
        content = builder.content;
        activity = builder.activity;
        ticker = builder.ticker;
        extra = builder.extra;
        sound = builder.sound;
        vibrate = builder.vibrate;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public String getTicker() {
        return ticker;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public static class PushConfigBuilder {

        //标题
        private String title;
        //详细内容
        private String content;
        //点击跳转Activity
        private String activity;
        //streamer
        private String ticker;
        //附加字段
        private String extra;
        //开启震动，默认不震动
        private boolean vibrate;
        //开启声音，默认不开
        private boolean sound;

        private PushConfig message;

        public PushConfigBuilder() {
            // Creating the result here lets each setter below assign message's private fields
            // directly, which Java permits because the builder is nested in PushConfig.
            message = new PushConfig(this);
        }

        public PushConfigBuilder setTitle(String title) {
            message.title = title;
            return this;
        }

        public PushConfigBuilder setContent(String content) {
            message.content = content;
            return this;
        }

        public PushConfigBuilder setActivity(String activity) {
            message.activity = activity;
            return this;
        }

        public PushConfigBuilder setTicker(String ticker) {
            message.ticker = ticker;
            return this;
        }

        public PushConfigBuilder setExtra(String extra) {
            message.extra = extra;
            return this;
        }

        public PushConfigBuilder setSound(boolean sound) {
            message.sound = sound;
            return this;
        }

        public PushConfigBuilder setVibrate(boolean vibrate) {
            message.vibrate = vibrate;
            return this;
        }


        /**
         * No copying or validation happens here: unset fields stay null or false.
         */
        public PushConfig build() {
            return message;
        }
    }

}
