/*
 * Handles the heart chart's popup menu: each item either changes a chart preference and then
 * reloads the fragment's chart, or opens another screen and returns early without reloading. The
 * zoom item loads heart readings from the fragment, optionally thins them, and builds a
 * self-contained HTML page that draws them with Google Charts in the in-app web browser. State
 * flows through the shared UserPreferences instance, which is saved after the collapse and
 * interval changes, and through the fragment's chart state handed to the final reload.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.HeartMonitorData;
import com.mc.miband1.ui.heartmonitor.HeartChartSettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.util.ArrayList;

public final class HeartChartMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ChartState chartState;
    public final DataListUtils fragment;

    public HeartChartMenuListener(DataListUtils fragment, ChartState chartState) {
        this.chartState = chartState;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        final DataListUtils heartFragment = fragment;
        final UserPreferences prefs = UserPreferences.getInstance(heartFragment.getContext());
        if (item.getItemId() == R.id.menu_heart_collapse) {
            // The checked state is read before the toggle below, so this runs when the item is
            // checked and about to be unchecked: any graph type other than 3 or 4 is then forced
            // to 3, the type the toast names.
            if (item.isChecked() && prefs.getHeartGraphType() != 3 && prefs.getHeartGraphType() != 4) {
                Toast.makeText(heartFragment.getContext(), "To prevent app run slow, chart type has been changed to " + heartFragment.getString(R.string.heart_chart_type_line_filled), Toast.LENGTH_LONG).show();
                prefs.setHeartGraphType(3);
            }
            // Toggling first means the saved collapse flag always equals the item's new checked
            // state.
            item.setChecked(!item.isChecked());
            prefs.setHeartGraphCollapse(item.isChecked());
            prefs.savePreferences(heartFragment.getContext());
        } else if (item.getItemId() == R.id.menu_chart_settings) {
            Intent i = new Intent(heartFragment.getContext(), HeartChartSettingsActivity.class);
            // The fragment receives the settings result under request code 10098; returning here
            // skips the loading notice and reload at the end.
            heartFragment.startActivityForResult(i, 10098);
            return true;
        } else if (item.getItemId() == R.id.menu_heart_zoom_chart) {
            StringBuilder stringBuilder = new StringBuilder();
            ArrayList<HeartMonitorData> monitorData = heartFragment.loadHeartData(0, 0);
            // An empty list shows a notice and returns before any HTML is built, which also keeps
            // the get(0) and last-index reads for the title from failing.
            if (monitorData.size() == 0) {
                Toast.makeText(heartFragment.getContext(), heartFragment.getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                return true;
            }
            // With point limiting on, lists over 140 readings are thinned to 140; if thinning
            // throws, a fresh unthinned list from the same load call is used instead, so the chart
            // still opens.
            if (UserPreferences.getInstance(heartFragment.getContext()).isHeartChartLimitPoints() && monitorData.size() > 140) {
                try {
                    DataListUtils.limitPoints(140, monitorData);
                } catch (Exception e) {
                    monitorData = heartFragment.loadHeartData(0, 0);
                }
            }
            stringBuilder.append("<!DOCTYPE html>");
            stringBuilder.append("<html>");
            stringBuilder.append("  <head>");
            stringBuilder.append("    <title>Heart Chart - " + heartFragment.getString(R.string.app_name_short) + "</title>");
            stringBuilder.append("    <meta charset=\"UTF-8\" />");
            stringBuilder.append("    <meta content=\"height=device-height, width=device-width, initial-scale=1.0\" name=\"viewport\" />");
            // The page needs the Google Charts loader fetched over the network when the browser
            // renders it; drawChart runs once the visualization package has loaded.
            stringBuilder.append("    <script type=\"text/javascript\" src=\"https://www.google.com/jsapi\"></script>");
            stringBuilder.append("    <script type=\"text/javascript\">");
            stringBuilder.append("      google.load(\"visualization\", \"1\", { packages: [\"corechart\"] });");
            stringBuilder.append("      google.setOnLoadCallback(drawChart);");
            stringBuilder.append("      function drawChart() {");
            stringBuilder.append("        var data = google.visualization.arrayToDataTable([");
            stringBuilder.append("          ['X', 'Points'],");
            // Each reading becomes one row such as [ new Date(5000), 72], with the timestamp
            // handed to the JavaScript Date constructor as is; every row ends in a comma,
            // including the last.
            for (HeartMonitorData heartMonitorData : monitorData) {
                stringBuilder.append("[ new Date(");
                stringBuilder.append(heartMonitorData.getTimestamp());
                stringBuilder.append("), ");
                stringBuilder.append(heartMonitorData.getIntensity());
                stringBuilder.append("],");
            }
            stringBuilder.append("        ]);");
            stringBuilder.append("        var options = {");
            stringBuilder.append("          hAxis: { format: 'dd/MM hh:mm', gridlines: { count: 10 }, showTextEvery: 2, slantedText:'true', slantedTextAngle: '45' },");
            stringBuilder.append("          vAxis: { viewWindowMode:'explicit', viewWindow:{ min:0 } },");
            stringBuilder.append("          legend: 'none',");
            stringBuilder.append("          interpolateNulls: true,");
            stringBuilder.append("          curveType: 'function',");
            stringBuilder.append("          colors: ['#F44336'],");
            stringBuilder.append("          chartArea:{left:'10%',top:10,width:\"85%\",height:200},");
            stringBuilder.append("          series: {");
            stringBuilder.append("            0: { lineWidth: 3, pointSize: 5 }");
            stringBuilder.append("          }");
            stringBuilder.append("        };");
            stringBuilder.append("        var chart = new google.visualization.ScatterChart(document.getElementById('chart_div'));");
            stringBuilder.append("        chart.draw(data, options);");
            stringBuilder.append("      }");
            stringBuilder.append("    </script>");
            stringBuilder.append("  </head>");
            stringBuilder.append("  <body>");
            stringBuilder.append("    <div id=\"chart_div\" style=\"width: 99%; height: 350px;\"></div>");
            stringBuilder.append("  </body>");
            stringBuilder.append("</html>");

            // The title joins the heart monitor tab name with the short date-times of the first
            // and last readings in list order.
            String title = heartFragment.getString(R.string.main_tab_heart_monitor) + " " + monitorData.get(0).getDateTimeShort(heartFragment.getContext()) + " - " + monitorData.get(monitorData.size() - 1).getDateTimeShort(heartFragment.getContext());
            Intent intentEnable = new Intent(heartFragment.getContext(), WebBrowserActivity.class);
            intentEnable.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", title);
            intentEnable.putExtra("html", stringBuilder.toString());
            // The browser screen receives the page, its title and the same red used for the chart
            // series.
            intentEnable.putExtra("color", "#F44336");
            heartFragment.getActivity().startActivity(intentEnable);
            return true;
        } else if (item.getItemId() == R.id.menu_heart_share) {
            heartFragment.shareChart();
            return true;
        } else if (item.getItemId() == R.id.menu_heart_custom_interval) {
            IntervalPickerDialog intervalPickerDialog = new IntervalPickerDialog(heartFragment.getContext(), R.style.AppThemeNotify, heartFragment.intervalMin, heartFragment.intervalMax);
            // The dialog starts from the fragment's current interval bounds; the reload at the end
            // runs as soon as show returns, not after a choice is made.
            intervalPickerDialog.listener = new PresenterHolder(this, chartState, false, 19);
            intervalPickerDialog.show();
        } else {
            // Any item not matched above is treated as an interval choice: its menu id itself is
            // saved as the graph interval and passed to applyChartType with both chart states.
            prefs.setHeartGraphInterval(item.getItemId());
            prefs.savePreferences(heartFragment.getContext());
            DataListUtils.applyChartType(heartFragment.chartState, chartState, item.getItemId(), false);
        }
        // The loading message is sent only when the fragment has a base interface attached; the
        // reload proceeds either way.
        if (heartFragment.baseInterface != null) {
            heartFragment.baseInterface.onResult(0, heartFragment.getString(R.string.loading));
        }
        heartFragment.reloadChart(heartFragment.chartState, true, false);
        return true;
    }
}
