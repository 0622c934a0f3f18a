/*
 * Shows a piece of material (its name, author and text) over a background chosen by whether it is
 * dubbing material or a song. The view inflates its layout into itself and binds the child views
 * in the constructor, so any updateData overload can be called right after construction. The
 * GameVoiceDetail overload shows the material's lines one per row and highlights one of them in
 * white. Once the text has been laid out, it hands the highlighted line's character offset to
 * ScrollToLine, which scrolls the view so that line is centred.
 */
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

import kotlin.jvm.JvmOverloads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MaterialView extends android.widget.RelativeLayout {
    @butterknife.BindView(R.id.iv_left_top_bg)
    @NotNull()
    public android.widget.ImageView ivLeftTopBg;
    @butterknife.BindView(R.id.scroll_view)
    @NotNull()
    public android.widget.ScrollView scrollView;
    @butterknife.BindView(R.id.tv_name)
    @NotNull()
    public android.widget.TextView tvName;
    @butterknife.BindView(R.id.tv_author)
    @NotNull()
    public android.widget.TextView tvAuthor;
    @butterknife.BindView(R.id.tv_content)
    @NotNull()
    public android.widget.TextView tvContent;

    private final void initView() {
        // Inflating with this as the parent attaches the layout's views as children here; binding
        // has to come after it so the annotated fields can be filled from those views.
        RelativeLayout.inflate(getContext(), R.layout.view_material, this);
        ButterKnife.bind(this);
    }

    public final void updateData(@NotNull() MaterialDetail detail) {
        updateData(detail.isDubbing(), detail.getWorksName(), detail.getAuthor(), detail.getMultiLineContent());
    }

    public final void updateData(@NotNull() GameVoiceDetail voiceDetail, int index) {
        GameVoiceMaterialInfo material = voiceDetail.getMaterial();
        // A null material leaves every view unchanged.
        if (material != null) {
            // The four-argument overload does not reset this color, so it stays in place for any
            // later updateData call.
            tvContent.setTextColor(ResourceUtils.getColor(R.color.text_sub_color));
            // Sets the background, name and author; the empty content is replaced below once the
            // lines are built.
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
                // Each earlier line adds its length plus one for its newline. For lines "ab",
                // "cde", "f" with index 2, the offset is 3 + 4 = 7, the position of "f" in
                // "ab\ncde\nf". An index at or past the line count highlights nothing and gives an
                // offset one past the end of the text.
                if (i < index) {
                    offset += ((MaterialItem) material.getGroupMaterialLines().get(i)).getSentence().length() + 1;
                }
            }
            tvContent.setText(builder);
            // The scroll waits for a global layout because the TextView has no Layout to map the
            // offset onto a line until it has measured the new text.
            ViewUtils.runOnGlobalLayout(tvContent, new ScrollToLine(offset, this, index));
        }
    }

    public final void updateData(boolean isDubbing, @Nullable() String worksName, @Nullable() String author,
            @Nullable() String multiLineContent) {
        // Dubbing material gets the drama background and corner image; anything else gets the song
        // ones.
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

    /**
     * ScrollToLine reads this view through this getter, together with the content getter, to work
     * out and apply the scroll position.
     */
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
        // Every constructor ends up here, so the views are bound before any updateData call.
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
