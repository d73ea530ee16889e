package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.jaltatia.lib.networktoolsbox.R;

/**
 * View binding of layout/tools_activity_ping_test_situation.xml (written by hand: there is no binding compiler here).
 */
public final class PingTestSituationBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.LinearLayout ipv4Layout;

    @NonNull
    public final android.widget.LinearLayout ipv6Layout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView ipv4TagList;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView ipv6TagList;

    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestShowView showView;

    @NonNull
    public final com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestShowView showIPv6View;

    @NonNull
    public final android.widget.TextView averageRttText;

    @NonNull
    public final android.widget.TextView ipv6AverageRttText;

    @NonNull
    public final android.widget.TextView packetLossText;

    @NonNull
    public final android.widget.TextView ipv6PacketLossText;

    private PingTestSituationBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.LinearLayout ipv4Layout, @NonNull android.widget.LinearLayout ipv6Layout, @NonNull androidx.recyclerview.widget.RecyclerView ipv4TagList, @NonNull androidx.recyclerview.widget.RecyclerView ipv6TagList, @NonNull com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestShowView showView, @NonNull com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestShowView showIPv6View, @NonNull android.widget.TextView averageRttText, @NonNull android.widget.TextView ipv6AverageRttText, @NonNull android.widget.TextView packetLossText, @NonNull android.widget.TextView ipv6PacketLossText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ipv4Layout = ipv4Layout;
        this.ipv6Layout = ipv6Layout;
        this.ipv4TagList = ipv4TagList;
        this.ipv6TagList = ipv6TagList;
        this.showView = showView;
        this.showIPv6View = showIPv6View;
        this.averageRttText = averageRttText;
        this.ipv6AverageRttText = ipv6AverageRttText;
        this.packetLossText = packetLossText;
        this.ipv6PacketLossText = ipv6PacketLossText;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PingTestSituationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PingTestSituationBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tools_activity_ping_test_situation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PingTestSituationBinding bind(@NonNull View rootView) {
        return new PingTestSituationBinding((android.widget.LinearLayout) rootView,
                (androidx.appcompat.widget.Toolbar) rootView.findViewById(R.id.toolbar),
                (android.widget.LinearLayout) rootView.findViewById(R.id.ipv4_layout),
                (android.widget.LinearLayout) rootView.findViewById(R.id.ipv6_layout),
                (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.ipv4_tag_list),
                (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.ipv6_tag_list),
                (com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestShowView) rootView.findViewById(R.id.show_view),
                (com.jaltatia.lib.networktoolsbox.ui.pingTest.view.PingTestShowView) rootView.findViewById(R.id.show_i_pv6_view),
                (android.widget.TextView) rootView.findViewById(R.id.average_rtt_text),
                (android.widget.TextView) rootView.findViewById(R.id.ipv6_average_rtt_text),
                (android.widget.TextView) rootView.findViewById(R.id.packet_loss_text),
                (android.widget.TextView) rootView.findViewById(R.id.ipv6_packet_loss_text));
    }
}
