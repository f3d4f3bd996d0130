/*
 * Lists contact-us subjects in a RecyclerView and reports the tapped subject's title to the
 * caller. The list comes from the GeneralDeclaration singleton once, in the constructor. Binding,
 * counting and click lookup all index that one list. Each view holder forwards item taps through
 * MyOnClick to the adapter. The adapter converts the tapped view to a layout position and passes
 * that entry's title to the OnChangeSubject callback.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.models.ContactSubject;

import java.util.ArrayList;

public class ContactUsSubjectAdapter extends RecyclerView.Adapter<ContactUsSubjectAdapter.ContactUsSubjectViewHolder> {

    private ArrayList<ContactSubject> subjectArrayList;
    private RecyclerView recyclerView;
    private ContactUsSubjectViewHolder.OnChangeSubject onChangeSubject;


    public ContactUsSubjectAdapter(RecyclerView recyclerView, ContactUsSubjectViewHolder.OnChangeSubject onChangeSubject) {
        // The adapter keeps whatever list this call returns; later changes to the singleton are
        // not picked up unless that same list object is changed.
        subjectArrayList = GeneralDeclaration.getInstance().getContactMainSubjectArrayList();
        this.onChangeSubject = onChangeSubject;
        this.recyclerView = recyclerView;
    }

    @Override
    public ContactUsSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_us_subject_item, null);
         ContactUsSubjectViewHolder contactUsSubjectViewHolder = new ContactUsSubjectViewHolder(v, new ContactUsSubjectViewHolder.MyOnClick() {
             @Override
             public void myOnClick(View view) {
                 // Every tap writes this line to the log at error level before it is handled.
                 Log.e("Error","Did you click me");
                 // The layout position indexes subjectArrayList directly, the same list
                 // onBindViewHolder used, so the title sent matches the text shown on that row.
                 int position = recyclerView.getChildLayoutPosition(view);
                 onChangeSubject.onChangeSubject(subjectArrayList.get(position).getTitle());
             }
         });

         return contactUsSubjectViewHolder;
    }

    @Override
    public void onBindViewHolder(ContactUsSubjectViewHolder holder, int position) {
        // Only the title of each ContactSubject is shown.
        holder.tvSubject.setText(subjectArrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return subjectArrayList.size();
    }

    /**
     * Wires the whole item view as the click target and hands every tap to the MyOnClick given at
     * construction.
     */
    public static class ContactUsSubjectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView tvSubject;
        private MyOnClick myOnClick;
        public ContactUsSubjectViewHolder(View itemView, MyOnClick clickListener) {
            super(itemView);

            this.tvSubject = itemView.findViewById(R.id.tv_subject);
            myOnClick = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myOnClick.myOnClick(v);
        }

        public interface MyOnClick {

            void myOnClick(View view);
        }

        /**
         * Callers get only the title string of the chosen subject, not the ContactSubject object.
         */
        public interface OnChangeSubject{
            public void onChangeSubject(String title);
        }
    }
}
