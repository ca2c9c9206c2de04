/*
 * Supplies one VideoFr page per VideoModuleInfoBean and titles each tab with the module name. The
 * page count follows the size of the shared list, so appending to that list and calling
 * notifyDataSetChanged adds pages.
 */
package epd.module.video.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import epd.module.video.bean.VideoModuleInfoBean;
import epd.module.video.view.VideoFr;

import java.util.ArrayList;

public class VideoModuleFrAdapter extends FragmentPagerAdapter {


    ArrayList<VideoModuleInfoBean> moduleInfos;

    private VideoModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }


    public VideoModuleFrAdapter(FragmentManager fm, ArrayList<VideoModuleInfoBean> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }

    @Override
    public Fragment getItem(int position) {
        // A new VideoFr is given the module id and its SubListBean. FragmentPagerAdapter calls
        // getItem only when no fragment exists yet for that position.
        VideoFr videoFr = new VideoFr();
        videoFr.setTypeId(moduleInfos.get(position).getModuleId());
        videoFr.setModuleData(moduleInfos.get(position).getSubListBean());
        return videoFr;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return moduleInfos.get(position).getName();
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }

}
