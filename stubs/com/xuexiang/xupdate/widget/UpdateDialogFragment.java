// Stand-in for XUpdate (com.xuexiang.xupdate, not served by Maven Central): the prompt as a dialog fragment.
package com.xuexiang.xupdate.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

public class UpdateDialogFragment extends DialogFragment {
    private IUpdateProxy updateProxy;

    public UpdateDialogFragment setIUpdateProxy(IUpdateProxy proxy) {
        updateProxy = proxy;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UpdateEntity entity = requireArguments().getParcelable("key_update_entity");
        PromptEntity prompt = requireArguments().getParcelable("key_update_prompt_entity");
        setCancelable(!entity.isForce());
        return UpdateDialog.newInstance(entity, updateProxy, prompt);
    }

    public void show(FragmentManager manager) {
        show(manager, "update_dialog");
    }
}
