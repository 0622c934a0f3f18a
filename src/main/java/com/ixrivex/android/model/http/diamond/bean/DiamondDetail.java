/*
 * Holds one diamond record (amount, add-or-reduce flag, origin, creation date and the related
 * person) and derives two display strings from it. dateStr and nickname are each backed by a
 * Kotlin Lazy whose lambda reads the fields, so each string is computed once, on the first getter
 * call, and later setter calls do not change it. Because of that, the creation date, user and nick
 * should be set before either getter is read. The nickname lambda tries the user's remark or nick,
 * then getMaskNick, then the formatter's default name.
 */
package com.ixrivex.android.model.http.diamond.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.session.TextFormatter;
import app.util2.DateUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DiamondDetail {
    /**
     * Kotlin property metadata for the two delegated values in fixed order: index 0 is dateStr and
     * index 1 is nickname, matching the indices the two getters read.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DiamondDetail.class), "dateStr", "getDateStr()Ljava/lang/String;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DiamondDetail.class), "nickname", "getNickname()Ljava/lang/String;"))};
    private int addReduce;
    /**
     * Starts at 2 and is only stored and returned here; isAnonymous does not read it.
     */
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
    private final class DateStrLambda extends Lambda<String> implements Function0<String> {
        DateStrLambda() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            Date creatDate = DiamondDetail.this.getCreatDate();
            if (creatDate != null) {
                // Formats to year-month-day plus 24-hour time down to minutes; a null date and a
                // null formatter result both end in an empty string.
                String formatted = DateUtils.formatWithPattern(creatDate, "yyyy-MM-dd HH:mm");
                if (formatted != null) {
                    return formatted;
                }
            }
            return "";
        }
    }

    /** Lazily resolves the shown nickname, falling back to the masked nick and then the default name. */
    private final class NicknameLambda extends Lambda<String> implements Function0<String> {
        NicknameLambda() {
            super(0);
        }

        @Override
        @NotNull
        public final String invoke() {
            // The user's remark or nick wins first; with no user, or a null remark or nick,
            // getMaskNick is tried, and the default name applies only if that is null too.
            // Example: user is null, so getMaskNick runs its non-anonymous branch, finds the user
            // null again and returns the default name.
            String displayName = DiamondDetail.this.getUser() == null ? null : DiamondDetail.this.getUser().getRemarkOrNick();
            if (displayName == null) {
                displayName = DiamondDetail.this.getMaskNick();
            }
            return displayName == null ? TextFormatter.INSTANCE.getSomeoneName() : displayName;
        }
    }

    /**
     * Returns false in every case, whatever the anonymous field holds, so getMaskNick goes to its
     * user branch.
     */
    public final boolean isAnonymous() {
        return false;
    }

    private final String getMaskNick() {
        String someoneName;
        // When isAnonymous is true, the nick, or the default name if nick is null, goes through
        // withHashPrefix; otherwise the user's remark or nick is returned, falling back to the
        // default name.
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
        // The property entry is fetched next to the delegate, but the value comes only from the
        // Lazy, which runs DateStrLambda on the first call.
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
        // As with getDateStr, the value comes from the Lazy, which runs NicknameLambda on the
        // first call and caches the result.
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

    /**
     * Only addReduce equal to 1 counts as an add; 0 (the default), 2 or any other value gives
     * false.
     */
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
