/*
 * Binds PublishHeartSoundModel as the contract's model. It also supplies an activity-scoped empty
 * mutable sentence list and an adapter given that list.
 */
package app.match.publish.module;

import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;
import com.ixrivex.android.module.match.model.PublishHeartSoundModel;

import app.di.ActivityScope;
import app.match.invitation.contract.HeartSoundContract;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public abstract class HeartSoundModule {

    @Binds
    abstract HeartSoundContract.InvitationModel provideInvitationModel(PublishHeartSoundModel model);

    @Provides
    @ActivityScope
    static List<SentenceInfo> provideSentences() {
        return new ArrayList<>();
    }

    @Provides
    @ActivityScope
    static RecordTipsAdapter provideAdapter(List<SentenceInfo> sentenceInfos) {
        RecordTipsAdapter adapter = new RecordTipsAdapter();
        // Passes the injected list itself, so within the component the adapter is given the same
        // list instance the activity receives.
        adapter.setNewData(sentenceInfos);
        return adapter;
    }
}
