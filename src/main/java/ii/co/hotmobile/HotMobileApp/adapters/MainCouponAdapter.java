package ii.co.hotmobile.HotMobileApp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.CouponItemFragment;
import ii.co.hotmobile.HotMobileApp.models.Coupon;

import java.util.ArrayList;

/**
 * The coupons list (rows main_coupon): header image, header and secondary header of each coupon.
 * A tap opens the coupon (CouponItemFragment) in the main container.
 */
public class MainCouponAdapter extends RecyclerView.Adapter<MainCouponAdapter.CouponHolder> {

    private final RecyclerView recyclerView;
    private final ArrayList<Coupon> coupons;
    private final FragmentManager fragmentManager;

    public MainCouponAdapter(RecyclerView recyclerView, ArrayList<Coupon> coupons, FragmentManager fragmentManager) {
        this.recyclerView = recyclerView;
        this.coupons = coupons;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_coupon, parent, false);
        view.setOnClickListener(v -> {
            int position = recyclerView.getChildAdapterPosition(v);
            if (position != RecyclerView.NO_POSITION) {
                openCoupon(coupons.get(position));
            }
        });
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        Coupon coupon = coupons.get(position);
        holder.title.setText(coupon.getHeader());
        holder.subtitle.setText(coupon.getSecondaryHeader());
        try {
            Picasso.get().load(coupon.getHeaderImage()).into(holder.image);
        } catch (Exception e) {
            holder.image.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    private void openCoupon(Coupon coupon) {
        CouponItemFragment fragment = new CouponItemFragment();
        fragment.setCoupon(coupon);
        fragmentManager.beginTransaction()
                .addToBackStack(fragment.getClass().getName())
                .replace(R.id.container, fragment)
                .commit();
    }

    static class CouponHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView subtitle;

        CouponHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image);
            title = view.findViewById(R.id.tv_title);
            subtitle = view.findViewById(R.id.subtitle_textview);
        }
    }
}
