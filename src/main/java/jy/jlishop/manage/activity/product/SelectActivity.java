/*
 * Fills a list with names, sorts them in pinyin order on a background task and shows them with a
 * side index bar. createViews either takes names from the intent or calls requestDelivery, whose
 * response is also kept in dataHolder. The caller's names are always sorted by PinyinSortTask;
 * loaded names are sorted only when there are two or more. Because the sort works on dataList
 * itself, list positions match dataList indexes. The item click uses this to map a position back
 * to a name and, when dataHolder is set, to its record.
 */
package jy.jlishop.manage.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jy.jlishop.manage.R;
import jy.jlishop.manage.activity.BaseActivity;
import jy.jlishop.manage.adapter.PinyinIndexAdapter;
import jy.jlishop.manage.net.request.BaseRequest;
import jy.jlishop.manage.net.request.SimpleRequest;
import jy.jlishop.manage.net.xmltools.XmlData;
import jy.jlishop.manage.util.CommonUtils;
import jy.jlishop.manage.views.LoadingDialog;
import jy.jlishop.manage.views.SideBar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Lists courier names from getExpress, or the names a caller hands under "data", in pinyin order.
 * Tapping one returns its record (or the name) under "data" and its name under "desc".
 */
public class SelectActivity extends BaseActivity {
    ListView listView;
    SideBar sideBar;
    /**
     * Names in the order they are shown; the click handler reads it by list position.
     */
    ArrayList<String> dataList = new ArrayList<>();
    /**
     * Dialog opened by PinyinSortTask.onPreExecute and closed in its onPostExecute.
     */
    LoadingDialog loadingDialog;

    /**
     * Loads the courier list; a loading dialog stays up until either callback runs.
     */
    private void requestDelivery() {
        final LoadingDialog dialog = CommonUtils.showLoadingDialog(this);
        new SimpleRequest("getExpress", new BaseRequest.ResponseCallback() {
            @Override
            public void onSuccess(XmlData xmlData) {
                dialog.dismiss();
                // The whole response is kept so the click handler can return the full record of
                // the picked courier.
                dataHolder = xmlData;
                ArrayList<XmlData> xs = xmlData.getListData().get(0).getListData();
                for (XmlData x : xs)
                    dataList.add(x.getValue("exCnName"));
                // Zero or one name needs no sorting, so the adapter is set directly.
                if (dataList.size() > 1)
                    new PinyinSortTask().execute(dataList);
                else {
                    listView.setAdapter(new PinyinIndexAdapter(SelectActivity.this, dataList));
                    sideBar.setListView(listView);
                }
            }

            @Override
            public void onResult(XmlData xmlData, String desc) {
                dialog.dismiss();
                // A message in the response body takes precedence over desc; nothing is shown when
                // both are empty.
                if (!CommonUtils.isEmpty(xmlData))
                    desc = xmlData.getRespDesc();
                if (!CommonUtils.isEmpty((Object) desc))
                    CommonUtils.showToast(desc);
            }
        });
    }

    @Override
    protected void createViews() {
        ButterKnife.bind(this);
        initHeader(intent.getStringExtra("desc"));
        // A caller may hand its own names under "data" (banks, provinces, cities); the picked
        // name then goes back under "data". Without them the couriers are loaded.
        ArrayList<String> names = (ArrayList<String>) intent.getSerializableExtra("data");
        if (names == null)
            requestDelivery();
        else {
            dataList = names;
            new PinyinSortTask().execute(dataList);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent();
                // dataList is in the shown (sorted) order, so the record is found by its name
                String name = dataList.get(position);
                // When dataHolder holds a courier response, the record with the matching name is
                // sent. If several records share the name, the last match wins; if none matches,
                // no data extra is put.
                if (dataHolder == null)
                    intent.putExtra("data", name);
                else
                    for (XmlData x : dataHolder.getListData().get(0).getListData())
                        if (name.equals(x.getValue("exCnName")))
                            intent.putExtra("data", x);
                intent.putExtra("desc", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected int requestContentLayout() {
        return R.layout.activity_select;
    }

    @Override
    public void onBackPressed() {
        // Both the system back and the header's left image end here, so the caller gets
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Sorts on a background thread, then installs the adapter and index bar on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    class PinyinSortTask extends AsyncTask<ArrayList<String>, Integer, ArrayList<String>> {
        @SafeVarargs
        @Override
        protected final ArrayList<String> doInBackground(ArrayList<String>... params) {
            // Sorts the passed list in place and returns the same instance, so dataList itself
            // ends up sorted.
            ArrayList<String> strings = params[0];
            Collections.sort(strings, new PinyinComparator());
            return strings;
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            loadingDialog.dismiss();
            listView.setAdapter(new PinyinIndexAdapter(SelectActivity.this, list));
            sideBar.setListView(listView);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog = CommonUtils.showLoadingDialog(SelectActivity.this);
        }
    }

    /**
     * Orders names only by the pinyin of their first character, using the default locale's
     * Collator. Example: a name starting with 顺 maps to SHUN and one starting with 圆 maps to YUAN,
     * so the first sorts ahead. Names whose first characters share a reading compare equal and
     * keep their input order, because Collections.sort is stable.
     */
    public class PinyinComparator implements Comparator<String> {
        Collator collator = Collator.getInstance();

        @Override
        public int compare(String o1, String o2) {
            String s1 = toPinYin(o1.charAt(0));
            String s2 = toPinYin(o2.charAt(0));
            // Keys starting with 重 or 长 are given the fixed readings; all other strings are keyed
            // as they are.
            CollationKey collationKey1 = s1.substring(0, 1).equals("重") ? collator.getCollationKey("CHONG") : s1.substring(0, 1).equals("长") ? collator.getCollationKey("CHANG") : collator.getCollationKey(s1);
            CollationKey collationKey2 = s2.substring(0, 1).equals("重") ? collator.getCollationKey("CHONG") : s2.substring(0, 1).equals("长") ? collator.getCollationKey("CHANG") : collator.getCollationKey(s2);
            return collationKey1.compareTo(collationKey2);
        }
    }

    /**
     * Returns the first toneless, uppercase pinyin reading of c, with ü kept as a Unicode letter.
     * Characters outside the CJK range from 一 to 龥 come back as themselves, so 'A' gives "A" and
     * '3' gives "3".
     */
    public String toPinYin(char c) {
        HanyuPinyinOutputFormat hpf = new HanyuPinyinOutputFormat();
        hpf.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        hpf.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hpf.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        String[] strings = new String[]{c + ""};
        // If the output format is rejected, the stack trace is printed and c itself is returned.
        try {
            if (c >= '一' && c <= '龥')
                strings = PinyinHelper.toHanyuPinyinStringArray(c, hpf);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            badHanyuPinyinOutputFormatCombination.printStackTrace();
        }
        // polyphonic characters get a fixed reading
        return c == '长' ? "CHANG" : c == '重' ? "CHONG" : strings[0];
    }
}
