/*
 * Lists names with a section header that shows each name's uppercase pinyin initial. setNames
 * works out one initial per name from the first character, storing them in the list initials
 * alongside the names. The SectionIndexer methods then treat each initial's char code as its
 * section number. getView shows the header only on the first row whose initial matches, so headers
 * group names only when names with the same initial sit next to each other.
 */
package jy.jlishop.manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jy.jlishop.manage.R;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinIndexAdapter extends BaseAdapter implements SectionIndexer{

	private List<String> names;
	private List<Character> initials;
	private Context context;

	public PinyinIndexAdapter(Context context,  ArrayList<String> names) {
		super();

		this.context = context;

		setNames(names);
	}

	/**
	 * 将字符转成拼音字符串
	 */
	public  String toPinyinInitial(char str) {

		// 拼音输出格式
		HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
		// Output is uppercase with no tone, and ü is written as the Unicode character.
		pinyinFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
		// 用于存拼音
		String[] pinYin = null;
		try {
			// 先判断是否是汉字，如果是就将汉字转成拼音，否则直接添加字符
			if (str  >='\u4e00' && str <= '\u9fa5') {
				pinYin = PinyinHelper.toHanyuPinyinStringArray(str, pinyinFormat);
			} else {
				pinYin = new String[] { str + "" };
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}

		// 加入特殊字符判断
		if (str =='长') {
			// 长 and 重 return a fixed reading rather than the first entry of the pinyin4j array.
			return "CHANG";
		}
		if (str =='重') {
			return "CHONG";
		}
		// The whole first reading is returned, not one letter, and setNames takes its first
		// character.
		return pinYin[0];
	}

	public void setNames(List<String> names) {

		this.names = names;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (this.names == null) {
			this.names = new ArrayList<String>();
		}

		initials = new ArrayList<Character>();

		for (String name : this.names) {
			// Example: "重庆" maps to "CHONG" and then 'C', and "apple" maps to "a" and then 'A'.
			initials.add(Character.valueOf(toPinyinInitial(name.charAt(0)).toUpperCase()
					.charAt(0)));
		}
		// The initials are rebuilt before the refresh so that they stay in step with the names.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {

		// 遍历列表，根据指定section查找item第一次出现的位置
		for (int i = 0; i < getCount(); i++) {

			String s = names.get(i);

			// The section number is compared with the char code. For example, section 67 finds the
			// first name with initial 'C'; when none match, the result is -1.
			if (initials.get(i).charValue() == section) {

				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The initial char widens to its code, so 'B' becomes 66, which is what
		// getPositionForSection expects back.
		return initials.get(position);
	}

	@Override
	public Object[] getSections() {
		// There is no section array, and sections are identified only by char code.
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PinyinHolder pinyinHolder;
		View row = null;
		if(convertView == null){
			pinyinHolder = new PinyinHolder();

			row = LayoutInflater.from(context).inflate(R.layout.listview_row, null);

			pinyinHolder.sectionText = (TextView) row.findViewById(R.id.setion);
			pinyinHolder.textView = (TextView) row.findViewById(R.id.textView);

			row.setTag(pinyinHolder);
		}else {
			pinyinHolder = (PinyinHolder) convertView.getTag();
			row = convertView;
		}

		// 获取正确的分类首字母的索引
		int section = getSectionForPosition(position);

		// 判断当前索引是否是该分类的首次出现
		if (position == getPositionForSection(section)) {

			// The header shows only on the first row of its initial. With ["Anna", "Bob", "Ann"],
			// row 0 shows 'A' and row 2 shows no header. Each check scans from the top of the
			// list, so its cost grows with the list.
			pinyinHolder.sectionText.setVisibility(View.VISIBLE);
			pinyinHolder.sectionText.setText(""+String.valueOf(initials.get(position)));
		} else {
			pinyinHolder.sectionText.setVisibility(View.GONE);
		}

		pinyinHolder.textView.setText(names.get(position));
		// The view id is set to the row position, overwriting whatever id the inflated layout had.
		row.setId(position);

		return row;
	}

	class PinyinHolder{
		TextView sectionText,textView;
	}
}
