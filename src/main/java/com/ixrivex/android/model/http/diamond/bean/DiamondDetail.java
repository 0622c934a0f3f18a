package com.ixrivex.android.model.http.diamond.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.session.TextFormatter;
import app.util2.TimeUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u0006\n\u0002\b\u0015\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\n\u00104\u001a\u0004\u0018\u00010\u0013H\u0002J\u0006\u00105\u001a\u000206J\u0006\u00107\u001a\u000206R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001a\u0010\t\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u0006\"\u0004\b\u000b\u0010\bR\u001c\u0010\f\u001a\u0004\u0018\u00010\rX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001b\u0010\u0012\u001a\u00020\u00138FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0016\u0010\u0017\u001a\u0004\b\u0014\u0010\u0015R\u001a\u0010\u0018\u001a\u00020\u0019X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001a\u0010\u001b\"\u0004\b\u001c\u0010\u001dR\u001c\u0010\u001e\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0015\"\u0004\b \u0010!R\u001c\u0010\"\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010\u0015\"\u0004\b$\u0010!R\u001c\u0010%\u001a\u0004\u0018\u00010\u0013X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b&\u0010\u0015\"\u0004\b'\u0010!R\u001d\u0010(\u001a\u0004\u0018\u00010\u00138FX\u0086\u0084\u0002\u00a2\u0006\f\n\u0004\b*\u0010\u0017\u001a\u0004\b)\u0010\u0015R\u001a\u0010+\u001a\u00020\u0004X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010\u0006\"\u0004\b-\u0010\bR\u001c\u0010.\u001a\u0004\u0018\u00010/X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b0\u00101\"\u0004\b2\u00103\u00a8\u00068", d2 = {"Lcom/ixrivex/android/model/http/diamond/bean/DiamondDetail;", "", "()V", "addReduce", "", "getAddReduce", "()I", "setAddReduce", "(I)V", "anonymous", "getAnonymous", "setAnonymous", "creatDate", "Ljava/util/Date;", "getCreatDate", "()Ljava/util/Date;", "setCreatDate", "(Ljava/util/Date;)V", "dateStr", "", "getDateStr", "()Ljava/lang/String;", "dateStr$delegate", "Lkotlin/Lazy;", "diamondNum", "", "getDiamondNum", "()D", "setDiamondNum", "(D)V", "iconUrl", "getIconUrl", "setIconUrl", "(Ljava/lang/String;)V", "name", "getName", "setName", "nick", "getNick", "setNick", "nickname", "getNickname", "nickname$delegate", "originType", "getOriginType", "setOriginType", "user", "Lcom/ixrivex/android/model/http/user/bean/PersonInfo;", "getUser", "()Lcom/ixrivex/android/model/http/user/bean/PersonInfo;", "setUser", "(Lcom/ixrivex/android/model/http/user/bean/PersonInfo;)V", "getMaskNick", "isAdd", "", "isAnonymous", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class DiamondDetail {
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DiamondDetail.class), "dateStr", "getDateStr()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DiamondDetail.class), "nickname", "getNickname()Ljava/lang/String;"))};
    private int addReduce;
    private int anonymous = 2;
    @Nullable
    private Date creatDate;
    @NotNull
    private final Lazy dateStr$delegate = LazyKt.lazy(new DateStrLambda());
    private double diamondNum;
    @Nullable
    private String iconUrl;
    @Nullable
    private String name;
    @Nullable
    private String nick;
    @Nullable
    private final Lazy nickname$delegate = LazyKt.lazy(new NicknameLambda());
    private int originType;
    @Nullable
    private PersonInfo user;

    /** Lazily formats the creation date, or gives an empty string when there is none. */
    @Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\0\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"}, k = 3, mv = {1, 1, 15})
    private final class DateStrLambda extends Lambda<String> implements Function0<String> {
        DateStrLambda() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            Date creatDate = DiamondDetail.this.getCreatDate();
            if (creatDate != null) {
                String formatted = TimeUtils.format(creatDate, "yyyy-MM-dd HH:mm");
                if (formatted != null) {
                    return formatted;
                }
            }
            return "";
        }
    }

    /** Lazily resolves the shown nickname, falling back to the masked nick and then the default name. */
    @Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\0\n\u0002\u0010\u000e\n\0\u0010\0\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"}, k = 3, mv = {1, 1, 15})
    private final class NicknameLambda extends Lambda<String> implements Function0<String> {
        NicknameLambda() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            String displayName = TextFormatter.INSTANCE.getDisplayName(DiamondDetail.this.getUser());
            if (displayName == null) {
                displayName = DiamondDetail.this.getMaskNick();
            }
            return displayName == null ? TextFormatter.INSTANCE.getSomeoneName() : displayName;
        }
    }

    public final boolean isAnonymous() {
        return false;
    }

    private final String getMaskNick() {
        String someoneName;
        if (isAnonymous()) {
            TextFormatter textFormatter = TextFormatter.INSTANCE;
            someoneName = this.nick;
            if (someoneName == null) {
                someoneName = textFormatter.getSomeoneName();
            }
            return textFormatter.withHashPrefix(someoneName);
        }
        PersonInfo personInfo = this.user;
        if (personInfo == null || (someoneName = personInfo.getRemarkOrNick()) == null) {
            someoneName = TextFormatter.INSTANCE.getSomeoneName();
        }
        return someoneName;
    }

    public final int getAddReduce() {
        return this.addReduce;
    }

    public final int getAnonymous() {
        return this.anonymous;
    }

    @Nullable
    public final Date getCreatDate() {
        return this.creatDate;
    }

    @NotNull
    public final String getDateStr() {
        Lazy delegate = this.dateStr$delegate;
        KProperty property = delegatedProperties[0];
        return (String) delegate.getValue();
    }

    public final double getDiamondNum() {
        return this.diamondNum;
    }

    @Nullable
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @Nullable
    public final String getNick() {
        return this.nick;
    }

    @Nullable
    public final String getNickname() {
        Lazy delegate = this.nickname$delegate;
        KProperty property = delegatedProperties[1];
        return (String) delegate.getValue();
    }

    public final int getOriginType() {
        return this.originType;
    }

    @Nullable
    public final PersonInfo getUser() {
        return this.user;
    }

    public final boolean isAdd() {
        return this.addReduce == 1;
    }

    public final void setAddReduce(int addReduce) {
        this.addReduce = addReduce;
    }

    public final void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public final void setCreatDate(@Nullable Date creatDate) {
        this.creatDate = creatDate;
    }

    public final void setDiamondNum(double diamondNum) {
        this.diamondNum = diamondNum;
    }

    public final void setIconUrl(@Nullable String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setName(@Nullable String name) {
        this.name = name;
    }

    public final void setNick(@Nullable String nick) {
        this.nick = nick;
    }

    public final void setOriginType(int originType) {
        this.originType = originType;
    }

    public final void setUser(@Nullable PersonInfo user) {
        this.user = user;
    }
}
