/*
 * Shows a two-column grid of videos for one module, either as a directory of the module's
 * sub-lists or as pages fetched from the video list endpoint. The host calls setModuleData, and
 * optionally setFromCollection, before loadData runs. loadData either turns the sub-list into
 * directory rows or requests page 0. Both paths fill resultBeans, the one list read by the span
 * lookup, the adapter and the click handler, and refreshData pushes it to the screen. Tapping a
 * directory row swaps moduleData for that entry, keeps the parent in preModuleData and reloads;
 * tapping a video plays it in a floating player and finishes the activity.
 */
package epd.module.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.entrance.PlatformManager;
import epd.entrance.RequestManager;
import epd.event.util.PlatformEventUtil;
import epd.module.FragmentContainerActivity;
import epd.module.common.base.BaseContainFragment;
import epd.module.video.adapter.VideoAdapter;
import epd.module.video.bean.VideoBean;
import epd.module.video.bean.VideoDataBean;
import epd.module.video.bean.VideoModuleDataBean;
import epd.module.video.playutils.FloatVideoPlayer;
import epd.sea_v3_sdk.R;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于显示视频列表的fragment
 */
public class VideoFr extends BaseContainFragment {
    RecyclerView recyclerView = null;  //视频列表
    VideoAdapter adapter;  //适配器
    CustomSwipeRefreshLayout mRefreshLayout;  //刷新布局
    GridLayoutManager layoutManager;  //布局管理器
    /**
     * Gates the first request in loadData; refreshData and entering a sub-list both clear it, so
     * later visits keep the rows already shown.
     */
    boolean isFirstTime = true;  //用于判断fragment第一次加载
    ImageView ivNoData;  //没有网络或没有数据
    private FragmentContainerActivity mActivity;  //该fragment所属的activity
    /**
     * Set by the host or by tapping a directory row; while true, a fresh page gets a type 4 header
     * row, and loadData restores preModuleData.
     */
    private boolean isFromCollection;  //是否从收藏点击进来
    private int pageSize = 10;  //每页的数据量
    private boolean isHasMore = true;  //是否有更多数据的标记
    /**
     * The span lookup and the click handler both index this list by adapter position, so it must
     * stay aligned with the rows on screen, header row included.
     */
    private ArrayList<VideoBean> resultBeans = new ArrayList<>();  //视频列表数据
    private VideoModuleDataBean.SubListBean moduleData;  //来自上一个界面的数据
    /**
     * Parent module saved when a directory row is tapped; loadData uses it once and then sets it
     * to null.
     */
    private VideoModuleDataBean.SubListBean preModuleData;  //上一个界面的数据
    /**
     * Page index reported by the server; scroll-to-end asks for mCurrentPage + 1.
     */
    private int mCurrentPage;  //页码数
    private int totalPage; //一共的页码数
    /**
     * False while directory rows are shown, so pull-to-refresh only stops the spinner; true for
     * fetched video pages.
     */
    private boolean needRefresh = true;  //下拉的时候在目录界面默认不刷新，在多级列表的时候刷新

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset so a new instance starts with no rows and makes its first request.
        isFirstTime = true;
        resultBeans.clear();
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_recycleview;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.layout_swipe_refresh);
        ivNoData = (ImageView) view.findViewById(R.id.iv_video_no_data);
        layoutManager = new GridLayoutManager(mActivity, 2);
        // A type 4 header spans both columns and every other row spans one. With a header and two
        // videos, position 0 fills a row and positions 1 and 2 share the next.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {//视频类型的列表表头会占据两列的位置
            @Override
            public int getSpanSize(int position) {//设置网格跨度，占据两列的位置
                if (resultBeans.get(position).getVideoType() == 4) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);//两列网格
        recyclerView.setItemAnimator(new DefaultItemAnimator());//动画
        // The header view comes from createHeaderView, which needs mActivity, so it is set after
        // mActivity is assigned.
        mRefreshLayout.setHeaderView(createHeaderView());//下拉刷新

    }

    @Override
    protected void loadData() {
        super.loadData();
        // With no module set by the host there is nothing to build or request.
        if (moduleData == null) {
            return;
        }
        // When loadData runs again after a sub-list was entered, the saved parent becomes
        // moduleData again and paging resets, so the directory below is rebuilt from the parent.
        if (isFromCollection && preModuleData != null) {//来自收藏且在点击列表的时候
            isFirstTime = false;
            isHasMore = true;
            totalPage = 0;
            mCurrentPage = 0;
            moduleData = preModuleData;
            preModuleData = null;
            needRefresh = true;//下拉的时候需要执行刷新
            isFromCollection = false;
            resultBeans.clear();
        }
        // Directory rows are added in sub-list order with no header, so a row's position is also
        // its index in moduleData.getSubList(); the click handler relies on this.
        List<VideoModuleDataBean.SubListBean> subList = moduleData.getSubList();//获取子列表
        if (subList != null && subList.size() > 0) {
            resultBeans.clear();
            for (VideoModuleDataBean.SubListBean subListBean : subList) {
                VideoBean videoBean = new VideoBean();
                videoBean.setVideoType(3);
                videoBean.setTitle(subListBean.getName());
                videoBean.setCount(subListBean.getCount());
                videoBean.setId(subListBean.getId());
                videoBean.setPic(subListBean.getImage());
                videoBean.setDescription(subListBean.getDescription());
                videoBean.setTypeMark(subListBean.getTypeMark());
                resultBeans.add(videoBean);
            }
            isHasMore = false;//子列表没有上拉加载，所以没有更多数据
            needRefresh = false;//下拉刷新中不执行网络请求
            refreshData();
        } else {
            // Requests wait until the base class marks the fragment prepared and visible.
            if (!isPrepared || !isVisible) {
                return;
            }
            if (isFirstTime) {//第一次进来刷新数据
                loadVideoData(0, pageSize, false);
            }
        }
    }

    /**
     * 获取模块id供给埋点使用
     *
     * @return 模块id
     */
    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }


    /**
     * 加载数据
     * 1,所有界面都使用该结构
     *
     * @param isLoadMore true:是加载更多
     *                   false:加载最新的
     */
    private void loadVideoData(int currentPage, int pageSize, final boolean isLoadMore) {
        // Only fresh loads show the spinner; loading further pages happens without it.
        if (!isLoadMore) {
            showLoading();
        }
        PlatformContext manager = PlatformContext.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("platform", manager.getArea());
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("gameCode", manager.getGameCode());
        params.put("type", moduleData.getTypeMark());
        params.put("function", "gameAndPlatform");
        params.put("includePlatform", "true");
        params.put("language", CommonUtil.LanguageMarkUpTransform(manager.getLanguage()));
        // Endpoint is the configured preferred base URL plus the video list path.
        String url = (String) manager.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/video/list";

        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .params(params)
                .url(url).callback(new EpdRequestCallback() {
            @Override
            public void onSuccess(String data) {
                stopLoading();
                Gson gson = new Gson();
                VideoDataBean bean = gson.fromJson(data, VideoDataBean.class);
                // Only code "e1000" is treated as success; any other reply leaves the rows
                // unchanged, with the spinner already stopped.
                if (bean == null || !bean.getCode().equals("e1000")) {
                    return;
                }
                VideoDataBean.DataBean dataBean = bean.getData();
                totalPage = dataBean.getTotalPage();
                mCurrentPage = dataBean.getCurrentPage();
                // A fresh load replaces the rows; a load-more appends to them.
                if (!isLoadMore) {//第一页清数据
                    resultBeans.clear();
                    if (isFromCollection) {//如果是子列表进入
                        VideoBean videoBean = new VideoBean();
                        videoBean.setVideoType(4);  //表头仅类型
                        videoBean.setDescription(moduleData.getDescription());
                        videoBean.setTitle(moduleData.getName());
                        resultBeans.add(videoBean);  //添加一个表头
                    }
                }
                // typeMark picks the row type for every item in this page: "4-1" gives 3, "4-2"
                // gives 2 (live), and anything else gives 1.
                int videoType = 1;
                switch (moduleData.getTypeMark()) {
                    case "4-1":
                        videoType = 3;
                        break;
                    case "4-2":
                        videoType = 2;//直播视频类型
                        break;
                    default:
                        break;
                }
                for (VideoDataBean.DataBean.ListBean listBean : dataBean.getList()) {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setVideoType(videoType);
                    videoBean.setTitle(listBean.getTitle());
                    videoBean.setId(listBean.getId());
                    videoBean.setPic(listBean.getPic());
                    videoBean.setUrl(listBean.getUrl());
                    if (videoType == 2) {//直播
                        // Live state compares the current time with the item's begin and end
                        // times. With begin 1000, end 2000 and now 1500, it is shown as in
                        // progress; at 2500 it is shown as a replay.
                        long currentTime = System.currentTimeMillis();//当前时间
                        if (currentTime < listBean.getLiveBeginTime()) {//当前时间小于开播时间时为即将开播
                            videoBean.setLiveState(LanguageUtil.getString(mActivity, "live_will_start"));
                        } else if (currentTime < listBean.getLiveEndTime()) {//当前时间大于开播小于结束为进行中
                            videoBean.setLiveState(LanguageUtil.getString(mActivity, "live_boarding"));
                        } else {
                            videoBean.setLiveState(LanguageUtil.getString(mActivity, "live_replay"));
                        }
                    }
                    resultBeans.add(videoBean);
                }
                // With totalPage 3, page 1 gives 2 < 3, so there is more; page 2 gives 3 == 3, so
                // there is none. If page + 1 is greater than totalPage, for example totalPage 0,
                // neither branch runs and isHasMore keeps its old value.
                if (mCurrentPage + 1 < totalPage) {//当前页和总页数计算是否有更多数据
                    isHasMore = true;
                } else if (mCurrentPage + 1 == totalPage) {
                    isHasMore = false;
                }
                refreshData();
            }


            @Override
            public void onError() {
                // On failure only the spinner is stopped; the rows stay as they were.
                PlatformLogUtil.logI("请求失败");
                stopLoading();
            }
        }).build(), EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // In directory view there is nothing to fetch, so the pull just ends the spinner.
                if (needRefresh) {
                    loadVideoData(0, pageSize, false);
                } else {
                    stopLoading();
                }
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {//滚动监听
            @Override
            public void onLoadMore() {//上拉加载
                // Asks the server for the page after the last one it reported.
                if (isHasMore) {//有更多数据时
                    loadVideoData(mCurrentPage + 1, pageSize, true);
                }
            }
        });
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        // The request callback can arrive after the fragment has left its activity, so touching
        // views is skipped then.
        if (isRemoving() || getActivity() == null) {//页面如果消失了或fragment没添加到activity上时停止刷新
            return;
        }
        isFirstTime = false;
        // When the list is empty, the "no data" image is shown. The adapter is not created, but an
        // existing one is told about the change.
        if (resultBeans.size() == 0) {//没有数据时
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        ivNoData.setVisibility(View.GONE);
        // The adapter and its click listener are created once; later refreshes only notify it.
        if (adapter == null) {
            adapter = new VideoAdapter(mActivity, resultBeans);
            adapter.setListener(new OnRvItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    VideoBean bean = resultBeans.get(position);
                    // The header row carries no target.
                    if (bean.getVideoType() == 4) {//视频展示的表头
                        return;
                    }
                    if (bean.getVideoType() == 3) {//子列表目录项，点击进入对应的视频列表
                        // Guard that the position maps to a sub-list entry, using the
                        // directory-order rule from loadData.
                        if (moduleData == null || moduleData.getSubList() == null ||
                                position >= moduleData.getSubList().size()) {
                            return;
                        }
                        VideoModuleDataBean.SubListBean listBean = moduleData.getSubList().get(position);
                        // Saves the parent so loadData can return to it, then resets paging for
                        // the child module.
                        preModuleData = moduleData;
                        isFirstTime = false;
                        isHasMore = true;
                        totalPage = 0;
                        mCurrentPage = 0;
                        moduleData = listBean;
                        needRefresh = true;
                        isFromCollection = true;
                        // Clearing and notifying before the request removes the directory rows at
                        // once, instead of leaving them until the reply.
                        resultBeans.clear();
                        adapter.notifyDataSetChanged();
                        loadVideoData(0, pageSize, false);
                    } else {
                        // Live and regular videos both play the same way; they differ only in
                        // which red-dot list (live or video) is searched for the tapped item's id.
                        if (bean.getVideoType() == 2) {
                            playVideoInWindow(resultBeans.get(position).getUrl());
                            if (PlatformContext.getInstance().getRedDotBean() != null) {
                                List<RedDotBean.LiveBean> listBeans = PlatformContext.getInstance().getRedDotBean().getLive();
                                if (listBeans != null && listBeans.size() > 0) {
                                    for (RedDotBean.LiveBean liveBean : listBeans) {//遍历所有列表中对应的ID，判断是否需要消除红点，并删除
                                        if (liveBean.getId() == Integer.parseInt(resultBeans.get(position).getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());
                                            RequestManager.dismissPlatformRedDot("video", Integer.parseInt(resultBeans.get(position).getId()));
                                            // Removing inside the for-each is followed at once by
                                            // break, so iteration never continues over the changed
                                            // list.
                                            listBeans.remove(liveBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            playVideoInWindow(resultBeans.get(position).getUrl());
                            if (PlatformContext.getInstance().getRedDotBean() != null) {
                                List<RedDotBean.VideoBean> lists = PlatformContext.getInstance().getRedDotBean().getVideo();
                                if (lists != null && lists.size() > 0) {
                                    for (RedDotBean.VideoBean videoBean : lists) {//遍历所有列表中对应的ID，判断是否需要消除红点，并删除
                                        if (videoBean.getId() == Integer.parseInt(resultBeans.get(position).getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());
                                            RequestManager.dismissPlatformRedDot("video", Integer.parseInt(resultBeans.get(position).getId()));
                                            lists.remove(videoBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * 在窗口播放视频
     *
     * @param videoUrl 视频url
     */
    private void playVideoInWindow(String videoUrl) {
        //启动播放视屏 会自动启动悬浮窗
        if (PlatformContext.getInstance().getFloatVideoPlayer() == null) {
            PlatformContext.getInstance().setFloatVideoPlayer(new FloatVideoPlayer());
        }
        // destroy(null) is called on the shared player before each new playVideo call.
        PlatformContext.getInstance().getFloatVideoPlayer().destroy(null);
        // Playback uses the platform manager's activity, because this fragment's activity is
        // finished on the next line.
        PlatformContext.getInstance().getFloatVideoPlayer().playVideo(PlatformManager.getInstance().getActivity(), videoUrl);
        mActivity.finish();
    }


    /**
     * 显示加载动画
     */
    public void showLoading() {
        // View.post runs setRefreshing on the UI thread through the layout's message queue, so it
        // is also safe to call from the request callback.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }


    /**
     * 结束刷新
     */
    public void stopLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 头部加载动画
     */
    private View createHeaderView() {
        // Inflated without a parent, because the refresh layout attaches it as its header.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.epd_recyclerview_header, null);
        ImageView iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        // CommonUtil picks the loading resource for this activity, and Glide plays it as an
        // animated GIF.
        int loadingRes = CommonUtil.getLoadingRes(mActivity);
        Glide.with(mActivity).asGif().load(loadingRes).into(iv_loading);
        return view;
    }

    /**
     * activity传递数据用
     */
    public void setModuleData(VideoModuleDataBean.SubListBean bean) {
        // Must be called before loadData; with no module set, loadData returns without showing
        // anything.
        this.moduleData = bean;
    }

    public void setFromCollection(boolean fromCollection) {
        // When true before the first load, the fetched page starts with a header row built from
        // the module's name and description.
        isFromCollection = fromCollection;
    }


}
