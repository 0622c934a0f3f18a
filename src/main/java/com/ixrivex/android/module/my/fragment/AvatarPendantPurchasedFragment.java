/*
 * Lists the pendants a user has bought, grouped by pendant type. onCreate takes the type list from
 * the arguments that newInstance builds. loadData fetches the purchased pendants and turns them
 * into one flat list of sections, one section per type. It hands that list to the adapter, and the
 * state layout moves from loading to empty, content or error. updateUsing reloads the whole list
 * instead of changing rows in place, and findCachedView keeps child views by id until
 * onDestroyView empties the cache.
 */
package com.ixrivex.android.module.my.fragment;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.View;

import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.PendantType;
import com.ixrivex.android.module.my.adapter.AvatarPendantPurchasedAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.decoration.SectionItemDecoration;

import app.article.feed.AvatarPendantRepo;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;

import app.net.observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AvatarPendantPurchasedFragment extends AvatarPendantFragment {
    /**
     * Set from the arguments in onCreate or through setPendantTypeList. It is read through
     * getPendantTypeList, which throws if the field is still null.
     */
    @NotNull
    public ArrayList<PendantType> pendantTypeList;
    /**
     * Created on first use and maps a view id to the view found for it. It is emptied in
     * onDestroyView.
     */
    private HashMap viewCache;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Stores -1 under "PendantType" and the given list under "PendantTypeList". onCreate reads
         * the list back from these arguments, so a fragment built another way has no type list
         * until setPendantTypeList is called.
         */
        @NotNull
        public final AvatarPendantPurchasedFragment newInstance(@NotNull ArrayList<PendantType> list) {
            Intrinsics.checkParameterIsNotNull(list, "list");
            Bundle bundle = new Bundle();
            bundle.putLong("PendantType", -1);
            bundle.putSerializable("PendantTypeList", list);
            AvatarPendantPurchasedFragment fragment = new AvatarPendantPurchasedFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private Companion() {
        }
    }

    public final void setPendantTypeList(@NotNull ArrayList<PendantType> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        this.pendantTypeList = arrayList;
    }

    @Override
    public void initAdapter() {
        setAdapter(new AvatarPendantPurchasedAdapter());
    }

    @Override
    public void initItemDecoration() {
        float f = 13.0f;
        SectionItemDecoration sectionItemDecoration = new SectionItemDecoration(f, 17.0f, 0.0f, 17.0f);
        // Each call adds one more decoration, so calling this twice stacks two of them on the
        // RecyclerView.
        getRecyclerView().addItemDecoration(sectionItemDecoration);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments the list stays unset and getPendantTypeList throws. A bundle that
        // holds no list gives an empty one instead, which produces no sections.
        if (arguments != null) {
            ArrayList arrayList = (ArrayList) arguments.getSerializable("PendantTypeList");
            this.pendantTypeList = arrayList == null ? new ArrayList() : arrayList;
        }
        setFromMy(true);
    }

    @Override
    public void loadData() {
        // Each call starts a new request. Its disposable goes to addDisposable in onSubscribe, and
        // the loading view stays until one of the callbacks replaces it.
        AvatarPendantRepo.fetchAvatarPendants().compose(RxUtils.ioToMainTransformer()).subscribe(new ResultObserver<List<AvatarPendantInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                Intrinsics.checkParameterIsNotNull(disposable, "d");
                AvatarPendantPurchasedFragment.this.addDisposable(disposable);
                AvatarPendantPurchasedFragment.this.getStateLayout().showLoading();
            }

            @Override
            public void onSuccess(@Nullable List<AvatarPendantInfo> list) {
                // A null or empty result is still passed to the adapter, so rows from an earlier
                // load are replaced before the empty tip shows.
                if (CollectionUtils.isEmpty(list)) {
                    AvatarPendantPurchasedFragment.this.getAdapter().setDataAndSelect(list, false);
                    AvatarPendantPurchasedFragment.this.getStateLayout().showEmpty(ResourceUtils.getString2(R.string.no_purchased_pendant_tips));
                    return;
                }
                // Example: types A (id 1) and B (id 2) with purchases p1 (type 1, in use) and p2
                // (type 2) give [header A, no-use A, p1, header B, no-use B, p2]. No-use A gets
                // status 1 and no-use B gets status 2.
                ArrayList<AvatarPendantInfo> arrayList = new ArrayList<>();
                // Per type: a header, a "no pendant" entry, then the purchased pendants of that type
                for (PendantType pendantType : AvatarPendantPurchasedFragment.this.getPendantTypeList()) {
                    int noUseStatus;
                    AvatarPendantInfo avatarPendantInfo = new AvatarPendantInfo(true, pendantType.getName());
                    avatarPendantInfo.setTypeId(pendantType.getId());
                    avatarPendantInfo.setTypeName(pendantType.getName());
                    arrayList.add(avatarPendantInfo);
                    AvatarPendantInfo newNoUsePendant = AvatarPendantInfo.newNoUsePendant(pendantType.getId(), pendantType.getName());
                    arrayList.add(newNoUsePendant);
                    boolean anyInUse = false;
                    if (list != null) {
                        for (AvatarPendantInfo purchased : list) {
                            // A purchase whose type id matches no listed type never reaches the
                            // adapter. A type listed twice gets its section twice.
                            if (purchased.getTypeId() == pendantType.getId()) {
                                arrayList.add(purchased);
                                anyInUse |= purchased.isUsing();
                            }
                        }
                    }
                    // The status is set only after the section's purchases are scanned, because it
                    // depends on them. The no-use entry is already in the list by reference, so
                    // the change shows there.
                    Intrinsics.checkExpressionValueIsNotNull(newNoUsePendant, "noUse");
                    // Status 1 when any purchase of this type is in use, 2 when none is.
                    if (anyInUse) {
                        noUseStatus = 1;
                    } else {
                        noUseStatus = 2;
                    }
                    newNoUsePendant.setUserClothesStaus(noUseStatus);
                }
                AvatarPendantPurchasedFragment.this.getAdapter().setDataAndSelect(arrayList, false);
                AvatarPendantPurchasedFragment.this.getStateLayout().showContent();
            }

            @Override
            protected void showError(@Nullable String str) {
                AvatarPendantPurchasedFragment.this.getStateLayout().showError(str);
            }
        });
    }

    @NotNull
    public final ArrayList<PendantType> getPendantTypeList() {
        ArrayList arrayList = this.pendantTypeList;
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pendantTypeList");
        }
        return arrayList;
    }

    @Override
    public void updateUsing(@NotNull LongSparseArray<AvatarPendantInfo> selectedPendants) {
        Intrinsics.checkParameterIsNotNull(selectedPendants, "selectedPendants");
        // The selected pendants are not read. The list is fetched again only while the view is
        // bound and the fragment is visible; otherwise nothing happens.
        if (this.viewBound && this.isSupportVisible()) {
            loadData();
        }
    }

    /**
     * Looks in the cache first, then in the root view. With no root view it returns null and
     * caches nothing. A view that is not found is stored as null, so it is searched for again on
     * the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        view = rootView.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), view);
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here keeps views of the destroyed layout from being returned after
        // the view is created again.
        clearViewCache();
    }
}
