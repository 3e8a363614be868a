/*
 * Shows friend-search results in a RecyclerView as up to two sections, exact matches and related
 * matches, each led by a title row. The two result lists are supplied separately through the
 * update methods, and getItem maps a flat adapter position onto a title string, a precise bean or
 * a fuzzy bean. getItemViewType and onBindViewHolder both branch on the runtime class of that
 * item, so the position mapping and getItemCount must agree. Row taps and heart taps are handed to
 * a SearchListener, which also receives the nickname and number views of precise rows after they
 * are filled.
 */
package com.velveza.dianbo.mine.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.mine.model.entity.SearchFriend;
import com.velveza.dianbo.network.glide.GlideTools;
import com.velveza.dianbo.tools.utils.Check;
import com.velveza.dianbo.tools.utils.PrefUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    /**
     * Receives profile, heart and select callbacks; it is called during binding and from click
     * handlers, so it must be non-null before the first bind.
     */
    SearchListener listener;
    /**
     * Null until updatePrecise is called; a null or empty list drops the whole exact-match
     * section, including its title row.
     */
    List<SearchFriend.PreciseMapBean> preciseFriends;
    List<SearchFriend.ListMapBean> fuzzyFriends;
    Context context;
    /**
     * When 1, result rows inflate the dark layout; any other value uses the standard layout.
     */
    int type;
    static final int TYPE_TITLE =0;//标题
    static final int TYPE_PRECISE =1;//精确
    static final int TYPE_FUZZY=2;//模糊
    public SearchAdapter(SearchListener listener,Context context,int type) {
        this.listener=listener;
        this.context=context;
        this.type=type;
    }

    /**
     * Swaps in the new list reference and redraws every row, since positions of both sections may
     * shift.
     */
    public void updateFuzzy(List<SearchFriend.ListMapBean> list){
        this.fuzzyFriends=list;
        notifyDataSetChanged();
    }
    /**
     * Because precise rows come first, changing this list also moves every fuzzy row and the
     * second title.
     */
    public void updatePrecise(List<SearchFriend.PreciseMapBean> list){
        this.preciseFriends=list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType outside the three constants, such as the -1 from
        // getItemViewType, and then no holder is built.
        View view =null;
        switch (viewType){
            case TYPE_TITLE:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_title,parent,false);
                break;
            case TYPE_PRECISE:
            // Both result kinds share one row layout; the bind step decides which bean fills it.
            case TYPE_FUZZY:
                if (type==1)
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_friend_dark,parent,false);
                else
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_friend,parent,false);
                break;
        }
        return view==null?null:new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Records the bound position on the holder before any views are filled.
        holder.update(position);
        final Object data=getItem(position);
        if (data!=null){
            if (data instanceof String){
                TextView view=(TextView)holder.itemView.findViewById(R.id.tv_category);
                // Title rows only hide the category label; the title string itself is not written
                // into the view here.
                view.setVisibility(View.GONE);
            }else if (data instanceof SearchFriend.PreciseMapBean){
                ImageView iv=(ImageView)holder.itemView.findViewById(R.id.iv_search_icon);
                ImageView hall=(ImageView)holder.itemView.findViewById(R.id.img_hall_icon);
                TextView nike=(TextView)holder.itemView.findViewById(R.id.tv_search_nike);
                ImageView sex=(ImageView)holder.itemView.findViewById(R.id.iv_search_sex);
                TextView num=(TextView)holder.itemView.findViewById(R.id.tv_search_num);
                TextView intro=(TextView)holder.itemView.findViewById(R.id.tv_search_intro);
                ImageView heart=(ImageView)holder.itemView.findViewById(R.id.iv_search_love);
                TextView tvHeart=(TextView)holder.itemView.findViewById(R.id.tv_search_heart);
                LinearLayout ll_item=(LinearLayout)holder.itemView.findViewById(R.id.ll_search_item);
                LinearLayout ll_heart=(LinearLayout)holder.itemView.findViewById(R.id.ll_search_heart);
                final SearchFriend.PreciseMapBean search=(SearchFriend.PreciseMapBean)data;
                // The stored user id is an int read under "USEER_ID" with default 0, turned into a
                // string so it can be compared with the bean's string id; a match means the row is
                // the current user, so the heart button is hidden.
                if (String.valueOf(PrefUtils.getInt(context,"USEER_ID",0)).equals(search.getId())){
                    ll_heart.setVisibility(View.GONE);
                }else
                    ll_heart.setVisibility(View.VISIBLE);
                // Listeners are set on every bind because rows are recycled; each closure captures
                // this row's bean so a tap reports the right id.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToProfile(search.getId());
                    }
                });
                ll_heart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the tapped heart container and the isMakeHeart flag as it stood
                        // when bound, so the listener can update that view itself.
                        listener.onSearchClick(search.getId(), search.getNetease_id(),(LinearLayout)v,search.isIsMakeHeart());
                    }
                });
                GlideTools.loadCropCircleImg(context, Check.imgUrl(search.getAvatar()),iv);
                nike.setText(search.getNickname());
                num.setText("(微光号:"+search.getVlight_id()+")");
                // Called after the nickname and number text are set, giving the listener the raw
                // values plus both views.
                listener.onSelect(search.getNickname(), search.getVlight_id(), nike, num);
                intro.setText(search.getIntro());
                // Both branches set icon and label so a recycled row never keeps the previous
                // user's heart state.
                if (search.isIsMakeHeart()){
                    heart.setImageResource(R.mipmap.ic_pr_love_sel);
                    tvHeart.setText("已比心");
                }else{
                    heart.setImageResource(R.mipmap.ic_pr_love_nor);
                    tvHeart.setText("加好友");
                }
                // Gender values other than "0", "1" and "2" match no case and leave the icon
                // visibility as the recycled row had it.
                switch (search.getGender()){
                    case "0":
                        sex.setVisibility(View.GONE);
                        break;
                    case "1":
                        sex.setVisibility(View.VISIBLE);
                        sex.setImageResource(R.mipmap.ic_chatlist_man);
                        break;
                    case "2":
                        sex.setVisibility(View.VISIBLE);
                        sex.setImageResource(R.mipmap.ic_chatlist_woman);
                        break;
                }
                // 0 hides the badge and 2, 4 and 6 show the small blue-style v_small icon; every
                // other value falls to the bit test below.
                switch (search.getIdentity()){
                    case 0:
                        hall.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 4:
                    case 6:
                        hall.setImageResource(R.mipmap.v_small);
                        hall.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Any other identity shows the red badge only when bit 0x8 is set, e.g. 10
                        // & 8 = 8. Values like 1 or 3 hide the badge.
                        if ((search.getIdentity()&0x8)>0){
                            hall.setImageResource(R.mipmap.icon_red_v_small);
                            hall.setVisibility(View.VISIBLE);
                        }else
                            hall.setVisibility(View.GONE);
                        break;
                }
            }else if(data instanceof SearchFriend.ListMapBean){
                ImageView iv=(ImageView)holder.itemView.findViewById(R.id.iv_search_icon);
                ImageView hall=(ImageView)holder.itemView.findViewById(R.id.img_hall_icon);
                TextView nike=(TextView)holder.itemView.findViewById(R.id.tv_search_nike);
                ImageView sex=(ImageView)holder.itemView.findViewById(R.id.iv_search_sex);
                TextView num=(TextView)holder.itemView.findViewById(R.id.tv_search_num);
                TextView intro=(TextView)holder.itemView.findViewById(R.id.tv_search_intro);
                ImageView heart=(ImageView)holder.itemView.findViewById(R.id.iv_search_love);
                TextView tvHeart=(TextView)holder.itemView.findViewById(R.id.tv_search_heart);
                LinearLayout ll_item=(LinearLayout)holder.itemView.findViewById(R.id.ll_search_item);
                LinearLayout ll_heart=(LinearLayout)holder.itemView.findViewById(R.id.ll_search_heart);
                final SearchFriend.ListMapBean search=(SearchFriend.ListMapBean)data;
                // The fuzzy branch repeats the precise one, but it does not set the number text or
                // call onSelect.
                if (String.valueOf(PrefUtils.getInt(context,"USEER_ID",0)).equals(search.getId())){
                    ll_heart.setVisibility(View.GONE);
                }else
                    ll_heart.setVisibility(View.VISIBLE);
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onToProfile(search.getId());
                    }
                });
                ll_heart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSearchClick(search.getId(), search.getNetease_id(),(LinearLayout)v,search.isIsMakeHeart());
                    }
                });
                GlideTools.loadCropCircleImg(context, Check.imgUrl(search.getAvatar()),iv);
                nike.setText(search.getNickname());
                intro.setText(search.getIntro());
                if (search.isIsMakeHeart()){
                    heart.setImageResource(R.mipmap.ic_pr_love_sel);
                    tvHeart.setText("已比心");
                }else{
                    heart.setImageResource(R.mipmap.ic_pr_love_nor);
                    tvHeart.setText("加好友");
                }
                switch (search.getGender()){
                    case "0":
                        sex.setVisibility(View.GONE);
                        break;
                    case "1":
                        sex.setVisibility(View.VISIBLE);
                        sex.setImageResource(R.mipmap.ic_chatlist_man);
                        break;
                    case "2":
                        sex.setVisibility(View.VISIBLE);
                        sex.setImageResource(R.mipmap.ic_chatlist_woman);
                        break;
                }
                switch (search.getIdentity()){
                    case 0:
                        hall.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 4:
                    case 6:
                        hall.setImageResource(R.mipmap.v_small);
                        hall.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Same bit test as in the precise branch: 8 or 12 shows the red badge,
                        // while 1 or 5 hides it.
                        if ((search.getIdentity()&0x8)>0){
                            hall.setImageResource(R.mipmap.icon_red_v_small);
                            hall.setVisibility(View.VISIBLE);
                        }else
                            hall.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its size plus one title row; for example, 2 precise and 3 fuzzy
        // give 3 + 4 = 7 rows, and two empty lists give 0.
        int count=0;
        if (preciseFriends!=null&&preciseFriends.size()>0){
            count+=preciseFriends.size()+1;
        }
        if (fuzzyFriends!=null&&fuzzyFriends.size()>0){
            count+=fuzzyFriends.size()+1;
        }
        return count;
    }
    @Override
    public int getItemViewType(int position) {
        // The type is taken from the item's class, so it always follows getItem; a position that
        // maps to null yields -1.
        Object data=getItem(position);
        if (data instanceof String){
            return TYPE_TITLE;
        }else if (data instanceof SearchFriend.PreciseMapBean){
            return TYPE_PRECISE;
        }else if (data instanceof SearchFriend.ListMapBean){
            return TYPE_FUZZY;
        }else
            return -1;
    }
    private Object getItem(int position){
        // Positions are walked section by section: with 2 precise and 3 fuzzy, position 0 is the
        // "匹配用户" title, 1 and 2 are precise items 0 and 1, and position 3 becomes 2 after the
        // decrement, fails the size check, and drops to 0 for the next section.
        if (preciseFriends!=null&&!preciseFriends.isEmpty()){//显示精确数据
            if (position==0){
                return "匹配用户";
            }
            position--;
            if (position<preciseFriends.size())
                return preciseFriends.get(position);
            else
                position-=preciseFriends.size();
        }
        if (fuzzyFriends!=null&&!fuzzyFriends.isEmpty()){
            // Continuing the example, the remaining 0 gives the "相关用户" title and positions 4 to 6
            // give fuzzy items 0 to 2; when there are no precise rows, fuzzy mapping starts at
            // position 0.
            if (position==0){
                return "相关用户";
            }
            position--;
            if (position<fuzzyFriends.size())
                return fuzzyFriends.get(position);
            else
                return null;
        }
        return null;
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Holds the position from the most recent bind; it is overwritten each time the holder is
         * reused.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
        }
        void update(int pos){
            this.position=pos;
        }

        @Override
        public void onClick(View v) {

        }
    }
    /**
     * Callbacks raised by bound rows: a row tap opens a profile, a heart tap adds a friend or
     * sends a heart, and onSelect lets the caller style the name and number views.
     */
    public interface SearchListener{
        void onToProfile(String id);//查看资料
        void onSearchClick(String id, String netease_id, LinearLayout ll_heart, boolean isHeart);//加好友，比心
        void onSelect(String nike, String num, TextView tv_nike,TextView tv_num);
    }
}
