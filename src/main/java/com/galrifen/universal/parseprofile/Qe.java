/*
 * Holds the object under the "qe" key, reached through ToCache.getQe(). Each named or digit-only
 * key maps to its own nested type, and many of those types pair a "g" string with a "p" payload,
 * as Sdc, Su, StickerTray and PostOptions do. Gson fills each field only when its exact key is
 * present, so any subset of keys may arrive and the rest stay null. Getters and setters touch only
 * their own field, and a caller must null-check each entry before using it.
 */
package com.galrifen.universal.parseprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Qe {

    /**
     * Sdc follows the same "g" plus "p" shape as the other group holders, but its payload type is
     * ParseProfileStub rather than a params class of its own.
     */
    @SerializedName("sdc")
    @Expose
    private Sdc sdc;

    public Sdc getSdc() {
        return sdc;
    }

    public void setSdc(Sdc sdc) {
        this.sdc = sdc;
    }

    /**
     * "app_upsell" and "igl_app_upsell" are separate keys with separate types, so filling one
     * never fills the other.
     */
    @SerializedName("app_upsell")
    @Expose
    private AppUpsell appUpsell;

    public AppUpsell getAppUpsell() {
        return appUpsell;
    }

    public void setAppUpsell(AppUpsell appUpsell) {
        this.appUpsell = appUpsell;
    }

    @SerializedName("igl_app_upsell")
    @Expose
    private IglAppUpsell iglAppUpsell;

    public IglAppUpsell getIglAppUpsell() {
        return iglAppUpsell;
    }

    public void setIglAppUpsell(IglAppUpsell iglAppUpsell) {
        this.iglAppUpsell = iglAppUpsell;
    }

    @SerializedName("notif")
    @Expose
    private Notif notif;

    public Notif getNotif() {
        return notif;
    }

    public void setNotif(Notif notif) {
        this.notif = notif;
    }

    @SerializedName("p_edit")
    @Expose
    private PEdit pEdit;

    public PEdit getPEdit() {
        return pEdit;
    }

    public void setPEdit(PEdit pEdit) {
        this.pEdit = pEdit;
    }

    @SerializedName("comment_ta")
    @Expose
    private CommentTa commentTa;

    public CommentTa getCommentTa() {
        return commentTa;
    }

    public void setCommentTa(CommentTa commentTa) {
        this.commentTa = commentTa;
    }

    /**
     * Su holds a SuParams payload, so a caller reaches its values through getSu().getP() after
     * null-checking both steps.
     */
    @SerializedName("su")
    @Expose
    private Su su;

    public Su getSu() {
        return su;
    }

    public void setSu(Su su) {
        this.su = su;
    }

    @SerializedName("log_cont")
    @Expose
    private LogCont logCont;

    public LogCont getLogCont() {
        return logCont;
    }

    public void setLogCont(LogCont logCont) {
        this.logCont = logCont;
    }

    /**
     * Gson matches keys exactly, so "onetaplogin" and "onetap" each fill only their own field
     * despite the shared prefix.
     */
    @SerializedName("onetaplogin")
    @Expose
    private Onetaplogin onetaplogin;

    public Onetaplogin getOnetaplogin() {
        return onetaplogin;
    }

    public void setOnetaplogin(Onetaplogin onetaplogin) {
        this.onetaplogin = onetaplogin;
    }

    @SerializedName("onetap")
    @Expose
    private Onetap onetap;

    public Onetap getOnetap() {
        return onetap;
    }

    public void setOnetap(Onetap onetap) {
        this.onetap = onetap;
    }

    @SerializedName("multireg_iter")
    @Expose
    private MultiregIter multiregIter;

    public MultiregIter getMultiregIter() {
        return multiregIter;
    }

    public void setMultiregIter(MultiregIter multiregIter) {
        this.multiregIter = multiregIter;
    }


    /**
     * The six felix keys from here on are independent. A JSON object that carries only "felix"
     * leaves the other five fields null.
     */
    @SerializedName("felix")
    @Expose
    private Felix felix;

    public Felix getFelix() {
        return felix;
    }

    public void setFelix(Felix felix) {
        this.felix = felix;
    }

    @SerializedName("felix_clear_fb_cookie")
    @Expose
    private FelixClearFbCookie felixClearFbCookie;

    public FelixClearFbCookie getFelixClearFbCookie() {
        return felixClearFbCookie;
    }

    public void setFelixClearFbCookie(FelixClearFbCookie felixClearFbCookie) {
        this.felixClearFbCookie = felixClearFbCookie;
    }

    @SerializedName("felix_creation_duration_limits")
    @Expose
    private FelixCreationDurationLimits felixCreationDurationLimits;

    public FelixCreationDurationLimits getFelixCreationDurationLimits() {
        return felixCreationDurationLimits;
    }

    public void setFelixCreationDurationLimits(FelixCreationDurationLimits felixCreationDurationLimits) {
        this.felixCreationDurationLimits = felixCreationDurationLimits;
    }

    @SerializedName("felix_creation_fb_crossposting")
    @Expose
    private FelixCreationFbCrossposting felixCreationFbCrossposting;

    public FelixCreationFbCrossposting getFelixCreationFbCrossposting() {
        return felixCreationFbCrossposting;
    }

    public void setFelixCreationFbCrossposting(FelixCreationFbCrossposting felixCreationFbCrossposting) {
        this.felixCreationFbCrossposting = felixCreationFbCrossposting;
    }

    /**
     * The "_v2" key is a separate field from "felix_creation_fb_crossposting". Both may be set at
     * once, and nothing in this class prefers one over the other.
     */
    @SerializedName("felix_creation_fb_crossposting_v2")
    @Expose
    private FelixCreationFbCrosspostingV2 felixCreationFbCrosspostingV2;

    public FelixCreationFbCrosspostingV2 getFelixCreationFbCrosspostingV2() {
        return felixCreationFbCrosspostingV2;
    }

    public void setFelixCreationFbCrosspostingV2(FelixCreationFbCrosspostingV2 felixCreationFbCrosspostingV2) {
        this.felixCreationFbCrosspostingV2 = felixCreationFbCrosspostingV2;
    }

    @SerializedName("felix_creation_validation")
    @Expose
    private FelixCreationValidation felixCreationValidation;

    public FelixCreationValidation getFelixCreationValidation() {
        return felixCreationValidation;
    }

    public void setFelixCreationValidation(FelixCreationValidation felixCreationValidation) {
        this.felixCreationValidation = felixCreationValidation;
    }

    @SerializedName("mweb_topical_explore")
    @Expose
    private MwebTopicalExplore mwebTopicalExplore;

    public MwebTopicalExplore getMwebTopicalExplore() {
        return mwebTopicalExplore;
    }

    public void setMwebTopicalExplore(MwebTopicalExplore mwebTopicalExplore) {
        this.mwebTopicalExplore = mwebTopicalExplore;
    }

    @SerializedName("web_hashtag")
    @Expose
    private WebHashtag webHashtag;

    public WebHashtag getWebHashtag() {
        return webHashtag;
    }

    public void setWebHashtag(WebHashtag webHashtag) {
        this.webHashtag = webHashtag;
    }

    @SerializedName("lite_rating")
    @Expose
    private LiteRating liteRating;

    public LiteRating getLiteRating() {
        return liteRating;
    }

    public void setLiteRating(LiteRating liteRating) {
        this.liteRating = liteRating;
    }

    /**
     * Unlike Sdc, PostOptions carries a PostOptionsParams payload under its "p" key.
     */
    @SerializedName("post_options")
    @Expose
    private PostOptions postOptions;

    public PostOptions getPostOptions() {
        return postOptions;
    }

    public void setPostOptions(PostOptions postOptions) {
        this.postOptions = postOptions;
    }

    @SerializedName("igtv_public_viewing")
    @Expose
    private IgtvPublicViewing igtvPublicViewing;

    public IgtvPublicViewing getIgtvPublicViewing() {
        return igtvPublicViewing;
    }

    public void setIgtvPublicViewing(IgtvPublicViewing igtvPublicViewing) {
        this.igtvPublicViewing = igtvPublicViewing;
    }

    @SerializedName("nux")
    @Expose
    private Nux nux;

    public Nux getNux() {
        return nux;
    }

    public void setNux(Nux nux) {
        this.nux = nux;
    }

    /**
     * "igwsvl", "iglscioi", "wpn", "wfvu" and "wss2" are matched as literal keys. A change of even
     * one character in the JSON leaves the field null without any error.
     */
    @SerializedName("igwsvl")
    @Expose
    private Igwsvl igwsvl;

    public Igwsvl getIgwsvl() {
        return igwsvl;
    }

    public void setIgwsvl(Igwsvl igwsvl) {
        this.igwsvl = igwsvl;
    }

    @SerializedName("iglscioi")
    @Expose
    private Iglscioi iglscioi;

    public Iglscioi getIglscioi() {
        return iglscioi;
    }

    public void setIglscioi(Iglscioi iglscioi) {
        this.iglscioi = iglscioi;
    }

    @SerializedName("wpn")
    @Expose
    private Wpn wpn;

    public Wpn getWpn() {
        return wpn;
    }

    public void setWpn(Wpn wpn) {
        this.wpn = wpn;
    }

    @SerializedName("wfvu")
    @Expose
    private Wfvu wfvu;

    public Wfvu getWfvu() {
        return wfvu;
    }

    public void setWfvu(Wfvu wfvu) {
        this.wfvu = wfvu;
    }

    @SerializedName("wss2")
    @Expose
    private Wss2 wss2;

    public Wss2 getWss2() {
        return wss2;
    }

    public void setWss2(Wss2 wss2) {
        this.wss2 = wss2;
    }

    /**
     * StickerTray holds a StickerTrayParams payload behind getP(), which is null when the "p" key
     * is missing.
     */
    @SerializedName("sticker_tray")
    @Expose
    private StickerTray stickerTray;

    public StickerTray getStickerTray() {
        return stickerTray;
    }

    public void setStickerTray(StickerTray stickerTray) {
        this.stickerTray = stickerTray;
    }

    @SerializedName("web_sentry")
    @Expose
    private WebSentry webSentry;

    public WebSentry getWebSentry() {
        return webSentry;
    }

    public void setWebSentry(WebSentry webSentry) {
        this.webSentry = webSentry;
    }

    @SerializedName("0")
    @Expose
    private ExperimentEntry0 entry0;

    /**
     * Each getter takes its key as the suffix, so get0 returns the object parsed from key "0", not
     * the first key in document order.
     */
    public ExperimentEntry0 get0() {
        return entry0;
    }
    public void set0(ExperimentEntry0 entry) {
        this.entry0 = entry;
    }

    @SerializedName("2")
    @Expose
    private ExperimentEntry2 entry2;

    public ExperimentEntry2 get2() {
        return entry2;
    }
    public void set2(ExperimentEntry2 entry) {
        this.entry2 = entry;
    }

    /**
     * Key "4" follows "2" directly, because no field is bound to "3".
     */
    @SerializedName("4")
    @Expose
    private ExperimentEntry4 entry4;

    public ExperimentEntry4 get4() {
        return entry4;
    }
    public void set4(ExperimentEntry4 entry) {
        this.entry4 = entry;
    }

    /**
     * Each numbered key has its own class, ExperimentEntry5 here, so entries cannot be handled
     * through one shared type without casting to Object.
     */
    @SerializedName("5")
    @Expose
    private ExperimentEntry5 entry5;

    public ExperimentEntry5 get5() {
        return entry5;
    }
    public void set5(ExperimentEntry5 entry) {
        this.entry5 = entry;
    }

    @SerializedName("6")
    @Expose
    private ExperimentEntry6 entry6;

    public ExperimentEntry6 get6() {
        return entry6;
    }
    public void set6(ExperimentEntry6 entry) {
        this.entry6 = entry;
    }

    @SerializedName("7")
    @Expose
    private ExperimentEntry7 entry7;

    public ExperimentEntry7 get7() {
        return entry7;
    }
    public void set7(ExperimentEntry7 entry) {
        this.entry7 = entry;
    }

    @SerializedName("8")
    @Expose
    private ExperimentEntry8 entry8;

    public ExperimentEntry8 get8() {
        return entry8;
    }
    public void set8(ExperimentEntry8 entry) {
        this.entry8 = entry;
    }

    @SerializedName("9")
    @Expose
    private ExperimentEntry9 entry9;

    public ExperimentEntry9 get9() {
        return entry9;
    }
    public void set9(ExperimentEntry9 entry) {
        this.entry9 = entry;
    }

    @SerializedName("10")
    @Expose
    private ExperimentEntry10 entry10;

    public ExperimentEntry10 get10() {
        return entry10;
    }
    public void set10(ExperimentEntry10 entry) {
        this.entry10 = entry;
    }

    @SerializedName("11")
    @Expose
    private ExperimentEntry11 entry11;

    public ExperimentEntry11 get11() {
        return entry11;
    }
    public void set11(ExperimentEntry11 entry) {
        this.entry11 = entry;
    }

    @SerializedName("12")
    @Expose
    private ExperimentEntry12 entry12;

    public ExperimentEntry12 get12() {
        return entry12;
    }
    public void set12(ExperimentEntry12 entry) {
        this.entry12 = entry;
    }

    @SerializedName("13")
    @Expose
    private ExperimentEntry13 entry13;

    public ExperimentEntry13 get13() {
        return entry13;
    }
    public void set13(ExperimentEntry13 entry) {
        this.entry13 = entry;
    }

    @SerializedName("14")
    @Expose
    private ExperimentEntry14 entry14;

    public ExperimentEntry14 get14() {
        return entry14;
    }
    public void set14(ExperimentEntry14 entry) {
        this.entry14 = entry;
    }

    /**
     * Key "16" follows "14", because no field is bound to "15" and its value is dropped on parse.
     */
    @SerializedName("16")
    @Expose
    private ExperimentEntry16 entry16;

    public ExperimentEntry16 get16() {
        return entry16;
    }
    public void set16(ExperimentEntry16 entry) {
        this.entry16 = entry;
    }

    @SerializedName("17")
    @Expose
    private ExperimentEntry17 entry17;

    public ExperimentEntry17 get17() {
        return entry17;
    }
    public void set17(ExperimentEntry17 entry) {
        this.entry17 = entry;
    }

    @SerializedName("18")
    @Expose
    private ExperimentEntry18 entry18;

    public ExperimentEntry18 get18() {
        return entry18;
    }
    public void set18(ExperimentEntry18 entry) {
        this.entry18 = entry;
    }

    @SerializedName("19")
    @Expose
    private ExperimentEntry19 entry19;

    public ExperimentEntry19 get19() {
        return entry19;
    }
    public void set19(ExperimentEntry19 entry) {
        this.entry19 = entry;
    }

    @SerializedName("20")
    @Expose
    private ExperimentEntry20 entry20;

    public ExperimentEntry20 get20() {
        return entry20;
    }
    public void set20(ExperimentEntry20 entry) {
        this.entry20 = entry;
    }

    @SerializedName("21")
    @Expose
    private ExperimentEntry21 entry21;

    public ExperimentEntry21 get21() {
        return entry21;
    }
    public void set21(ExperimentEntry21 entry) {
        this.entry21 = entry;
    }

    @SerializedName("22")
    @Expose
    private ExperimentEntry22 entry22;

    public ExperimentEntry22 get22() {
        return entry22;
    }
    public void set22(ExperimentEntry22 entry) {
        this.entry22 = entry;
    }

    @SerializedName("23")
    @Expose
    private ExperimentEntry23 entry23;

    public ExperimentEntry23 get23() {
        return entry23;
    }
    public void set23(ExperimentEntry23 entry) {
        this.entry23 = entry;
    }

    @SerializedName("24")
    @Expose
    private ExperimentEntry24 entry24;

    public ExperimentEntry24 get24() {
        return entry24;
    }
    public void set24(ExperimentEntry24 entry) {
        this.entry24 = entry;
    }

    @SerializedName("25")
    @Expose
    private ExperimentEntry25 entry25;

    public ExperimentEntry25 get25() {
        return entry25;
    }
    public void set25(ExperimentEntry25 entry) {
        this.entry25 = entry;
    }

}
