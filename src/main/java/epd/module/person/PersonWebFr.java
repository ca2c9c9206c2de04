/*
 * Shows a web page inside the container activity and, once that activity exists, replaces its
 * close icon with the personal-section icon; the cast requires a FragmentContainerActivity host.
 */
package epd.module.person;

import android.os.Bundle;

import androidx.annotation.Nullable;

import epd.module.FragmentContainerActivity;
import epd.module.common.view.CommonWebFr;
import epd.sea_v3_sdk.R;

public class PersonWebFr extends CommonWebFr {
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((FragmentContainerActivity) getActivity()).setCloseImage(R.drawable.epd_person_btn_close);
    }
}
