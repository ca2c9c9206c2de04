/*
 * Feeds a RecyclerView with VideoBean rows in one of four layouts, chosen by each bean's
 * videoType. onCreateViewHolder inflates the layout and holder for that type. onBindViewHolder
 * fills text and Glide cover images, then sets the new badge from the platform's RedDotBean. Each
 * holder captures the listener when it is created, so setListener has to run before rows are
 * created.
 */
package epd.module.video.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.RedDotBean;
import epd.module.video.bean.VideoBean;
import epd.sea_v3_sdk.R;
import epd.utils.language.LanguageUtil;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference; getItemCount treats null as empty, but bind and getItemViewType index it
     * directly.
     */
    private List<VideoBean> resultBeans;
    private Context mContext;
    private OnRvItemClickListener listener;

    public void setListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }

    public VideoAdapter(Context mContext, List<VideoBean> resultBeans) {
        this.mContext = mContext;
        this.resultBeans = resultBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is videoType unchanged, taken from getItemViewType. Any value other than 4, 2
        // or 3 falls back to the normal layout.
        RecyclerView.ViewHolder holder = null;

        // viewType: 4 置顶, 2 直播, 3 合集, 其他为普通视频
        if (viewType == 4) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_top_item, parent, false);
            holder = new TopVideoItemViewHolder(itemView, listener);

        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_live_item, parent, false);
            holder = new LiveVideoItemViewHolder(itemView, listener);

        } else if (viewType == 3) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_collection_item, parent, false);
            holder = new CollectionVideoItemViewHolder(itemView, listener);

        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_normal_item, parent, false);
            holder = new NormalVideoItemViewHolder(itemView, listener);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VideoBean videoBean = resultBeans.get(position);

        // Stays null for top rows, so they skip the badge logic below.
        ImageView redDot = null;

        if (holder instanceof TopVideoItemViewHolder) {
            TopVideoItemViewHolder topHolder = (TopVideoItemViewHolder) holder;
            topHolder.txtTitle.setText(videoBean.getTitle());
            topHolder.txtSubTitle.setText(Html.fromHtml(videoBean.getDescription()));
            // Top rows end up not clickable after bind, even though their holder registered a
            // click listener.
            topHolder.root.setClickable(false);

        } else if (holder instanceof LiveVideoItemViewHolder) {
            LiveVideoItemViewHolder liveHolder = (LiveVideoItemViewHolder) holder;
            liveHolder.txtTitle.setText(videoBean.getTitle());
            liveHolder.txtSubTitle.setText(videoBean.getLiveState());
            Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(R.drawable.video_image_loading).into(liveHolder.imgIcon);
            redDot = liveHolder.redDot;

        } else if (holder instanceof CollectionVideoItemViewHolder) {
            CollectionVideoItemViewHolder collectionHolder = (CollectionVideoItemViewHolder) holder;
            collectionHolder.txtTitle.setText(videoBean.getTitle());
            collectionHolder.txtCollectionNumber.setText(String.valueOf(videoBean.getCount()));

            // Colours the count prefix. For example, with count 12 and a format text that begins
            // with %s, characters 0 to 1 get epd_orange_d32a2a and the rest gray. The split is
            // only correct when the formatted text begins with the count.
            String countString = String.valueOf(videoBean.getCount());
            String msg = LanguageUtil.getString(mContext, "video_number");
            msg = String.format(msg, countString);
            SpannableString span = new SpannableString(msg);
            ForegroundColorSpan spanColor1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.epd_orange_d32a2a));
            ForegroundColorSpan spanColor2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray));
            span.setSpan(spanColor1, 0, countString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(spanColor2, countString.length(), msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            collectionHolder.txtSubTitle.setText(span);
            Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(R.drawable.video_image_loading).into(collectionHolder.imgIcon);
            redDot = collectionHolder.redDot;


        } else {
            NormalVideoItemViewHolder normalHolder = (NormalVideoItemViewHolder) holder;
            normalHolder.txtTitle.setText(videoBean.getTitle());
            Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(R.drawable.video_image_loading).into(normalHolder.imgIcon);
            redDot = normalHolder.redDot;
        }



        if(redDot!=null){

            RedDotBean redDotBean = PlatformContext.getInstance().getRedDotBean();
            // Without red-dot data the bind returns early, so the badge keeps whatever visibility
            // the recycled view last had.
            if (PlatformContext.getInstance().getRedDotBean() == null) {
                return;
            }

            // Live rows match by numeric id against the live entries. Collections match their
            // typeMark against the video entries' type. Other rows match by numeric id against the
            // video entries.
            if (videoBean.getVideoType() == 2) {
                List<RedDotBean.LiveBean> list = redDotBean.getLive();
                if (list != null && list.size() > 0) {
                    for (RedDotBean.LiveBean liveBean : list) {
                        // Integer.valueOf parses the row's string id, so a non-numeric id throws
                        // NumberFormatException.
                        if (liveBean.getId() == Integer.valueOf(resultBeans.get(position).getId())) {
                            redDot.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            // Each mismatch hides the badge and a match shows it and stops, so the
                            // badge ends visible only if some entry matches. A null or empty list
                            // skips the loop and leaves the badge as it was.
                            redDot.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (videoBean.getVideoType() == 3) {
                List<RedDotBean.VideoBean> list = redDotBean.getVideo();
                if (list != null && list.size() > 0) {
                    for (RedDotBean.VideoBean videoBeanTem : list) {
                        if (resultBeans.get(position).getTypeMark().equals(videoBeanTem.getType())) {
                            redDot.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            redDot.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                List<RedDotBean.VideoBean> list = redDotBean.getVideo();
                if (list != null && list.size() > 0) {
                    for (RedDotBean.VideoBean videoBeanTem : list) {
                        if (videoBeanTem.getId() == Integer.valueOf(resultBeans.get(position).getId())) {
                            redDot.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            redDot.setVisibility(View.GONE);
                        }
                    }
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return resultBeans == null ? 0 : resultBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return resultBeans.get(position).getVideoType();
    }
}
