package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrivex.android.model.http.material.bean.MaterialDetail;
import com.ixrivex.android.model.http.material.bean.MaterialItem;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceDetail;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceMaterialInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0Z\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010!\u001a\u00020\"H\u0002J\u000e\u0010#\u001a\u00020\"2\u0006\u0010$\u001a\u00020%J\u0016\u0010#\u001a\u00020\"2\u0006\u0010&\u001a\u00020'2\u0006\u0010(\u001a\u00020\u0007J,\u0010#\u001a\u00020\"2\u0006\u0010)\u001a\u00020*2\b\u0010+\u001a\u0004\u0018\u00010,2\b\u0010-\u001a\u0004\u0018\u00010,2\b\u0010.\u001a\u0004\u0018\u00010,R\u001e\u0010\t\u001a\u00020\n8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001e\u0010\u001b\u001a\u00020\u00168\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u0018\"\u0004\b\u001d\u0010\u001aR\u001e\u0010\u001e\u001a\u00020\u00168\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010\u0018\"\u0004\b \u0010\u001a\u00a8\u0006/", d2 = {"Lcom/ixrivex/android/module/chat/view/MaterialView;",
        "Landroid/widget/RelativeLayout;", "context", "Landroid/content/Context;", "attrs",
        "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
        "ivLeftTopBg", "Landroid/widget/ImageView;", "getIvLeftTopBg$app_productRelease",
        "()Landroid/widget/ImageView;", "setIvLeftTopBg$app_productRelease", "(Landroid/widget/ImageView;)V",
        "scrollView", "Landroid/widget/ScrollView;", "getScrollView$app_productRelease",
        "()Landroid/widget/ScrollView;", "setScrollView$app_productRelease", "(Landroid/widget/ScrollView;)V",
        "tvAuthor", "Landroid/widget/TextView;", "getTvAuthor$app_productRelease", "()Landroid/widget/TextView;",
        "setTvAuthor$app_productRelease", "(Landroid/widget/TextView;)V", "tvContent",
        "getTvContent$app_productRelease", "setTvContent$app_productRelease", "tvName", "getTvName$app_productRelease",
        "setTvName$app_productRelease", "initView", "", "updateData", "detail",
        "Lcom/ixrivex/android/model/http/material/bean/MaterialDetail;", "voiceDetail",
        "Lcom/ixrivex/android/model/http/raltevan/bean/GameVoiceDetail;", "index", "isDubbing", "", "worksName", "",
        "author", "multiLineContent", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class MaterialView extends android.widget.RelativeLayout {
    @butterknife.BindView(value = {R.id.iv_left_top_bg})
    @NotNull()
    public android.widget.ImageView ivLeftTopBg;
    @butterknife.BindView(value = {R.id.scroll_view})
    @NotNull()
    public android.widget.ScrollView scrollView;
    @butterknife.BindView(value = {R.id.tv_name})
    @NotNull()
    public android.widget.TextView tvName;
    @butterknife.BindView(value = {R.id.tv_author})
    @NotNull()
    public android.widget.TextView tvAuthor;
    @butterknife.BindView(value = {R.id.tv_content})
    @NotNull()
    public android.widget.TextView tvContent;

    private final void initView() {
        RelativeLayout.inflate(getContext(), R.layout.view_material, this);
        ButterKnife.bind(this);
    }

    public final void updateData(@NotNull() MaterialDetail detail) {
        updateData(detail.isDubbing(), detail.getWorksName(), detail.getAuthor(), detail.getMultiLineContent());
    }

    public final void updateData(@NotNull() GameVoiceDetail voiceDetail, int index) {
        GameVoiceMaterialInfo material = voiceDetail.getMaterial();
        if (material != null) {
            tvContent.setTextColor(ResourceUtils.getColor(R.color.text_sub_color));
            updateData(material.isDubbing(), material.getWorksName(), material.getAuthor(), "");
            // character offset at which the highlighted line starts
            int offset = 0;
            SpanBuilder builder = new SpanBuilder();
            int size = material.getGroupMaterialLines().size();
            for (int i = 0; i < size; i++) {
                if (i != 0) {
                    builder.append('\n');
                }
                if (i == index) {
                    builder.appendWithSpan(((MaterialItem) material.getGroupMaterialLines().get(i)).getSentence(),
                            new ForegroundColorSpan(Color.WHITE));
                } else {
                    builder.append(((MaterialItem) material.getGroupMaterialLines().get(i)).getSentence());
                }
                if (i < index) {
                    offset += ((MaterialItem) material.getGroupMaterialLines().get(i)).getSentence().length() + 1;
                }
            }
            tvContent.setText(builder);
            ViewUtils.afterLayout(tvContent, new ScrollToLine(offset, this, index));
        }
    }

    public final void updateData(boolean isDubbing, @Nullable() String worksName, @Nullable() String author,
            @Nullable() String multiLineContent) {
        if (isDubbing) {
            setBackgroundResource(R.drawable.material_drama_bg);
            ivLeftTopBg.setImageResource(R.drawable.ic_material_drama_left_top);
        } else {
            setBackgroundResource(R.drawable.material_song_bg);
            ivLeftTopBg.setImageResource(R.drawable.ic_material_song_left_top);
        }
        tvName.setText(worksName);
        tvAuthor.setText(author);
        tvContent.setText(multiLineContent);
    }

    @NotNull()
    public final android.widget.ImageView getIvLeftTopBg$app_productRelease() {
        return ivLeftTopBg;
    }

    public final void setIvLeftTopBg$app_productRelease(@NotNull()
    android.widget.ImageView ivLeftTopBg) {
        this.ivLeftTopBg = ivLeftTopBg;
    }

    @NotNull()
    public final android.widget.ScrollView getScrollView$app_productRelease() {
        return scrollView;
    }

    public final void setScrollView$app_productRelease(@NotNull()
    android.widget.ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @NotNull()
    public final android.widget.TextView getTvName$app_productRelease() {
        return tvName;
    }

    public final void setTvName$app_productRelease(@NotNull()
    android.widget.TextView tvName) {
        this.tvName = tvName;
    }

    @NotNull()
    public final android.widget.TextView getTvAuthor$app_productRelease() {
        return tvAuthor;
    }

    public final void setTvAuthor$app_productRelease(@NotNull()
    android.widget.TextView tvAuthor) {
        this.tvAuthor = tvAuthor;
    }

    @NotNull()
    public final android.widget.TextView getTvContent$app_productRelease() {
        return tvContent;
    }

    public final void setTvContent$app_productRelease(@NotNull()
    android.widget.TextView tvContent) {
        this.tvContent = tvContent;
    }

    @JvmOverloads
    public MaterialView(@NotNull() Context context, @Nullable() AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @JvmOverloads
    public MaterialView(@NotNull() Context context) {
        this(context, null, 0);
    }

    @JvmOverloads
    public MaterialView(@NotNull() Context context, @Nullable() AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
