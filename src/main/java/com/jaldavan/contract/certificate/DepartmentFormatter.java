package com.jaldavan.contract.certificate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.text.method.TransformationMethod;
import android.widget.EditText;

import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.passenger.model.PassengerGroup;
import com.jaldavan.widget.recycleview.expand.ExpandGroupItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Passenger lists: the department line of a passenger, the selected and unselected groups
 * (status 1 and 0) and upper-case input of pinyin names.
 */
public class DepartmentFormatter {

    private DepartmentFormatter() {
    }

    /**
     * Department and employee number on one line, for example "研发部  1024"; empty when the
     * passenger has neither.
     */
    public static String formatDepartment(String depName, String employeeNumber) {
        StringBuilder sb = new StringBuilder();
        if (!isBlank(depName)) {
            sb.append(depName.trim());
        }
        if (!isBlank(employeeNumber)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(employeeNumber.trim());
        }
        return sb.toString();
    }

    public static String format(String depName, String employeeNumber) {
        return formatDepartment(depName, employeeNumber);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static int countSelected(List<FlightTransPeopleBean> passengers) {
        int count = 0;
        if (passengers != null) {
            for (FlightTransPeopleBean passenger : passengers) {
                if (passenger.isCheck()) {
                    count++;
                }
            }
        }
        return count;
    }

    public static int countChecked(List<FlightTransPeopleBean> passengers) {
        return countSelected(passengers);
    }

    public static ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> findGroup(
            int status, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups) {
        int index = indexOfGroup(status, groups);
        return index < 0 ? null : groups.get(index);
    }

    public static int indexOfGroup(int status, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getParent().getStatus() == status) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The group of that status; a missing one is made empty, the selected group at the top and
     * the other at the end.
     */
    public static ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> obtainGroup(
            int status, String title, List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups) {
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> group = findGroup(status, groups);
        if (group == null) {
            group = newGroup(status, title, new ArrayList<FlightTransPeopleBean>());
            if (status == PassengerGroup.CHECK) {
                groups.add(0, group);
            } else {
                groups.add(group);
            }
        }
        return group;
    }

    /**
     * Adds the passengers to the group of that status, which is made at the end when missing. The
     * group keeps its own list, so the caller's list can be reused.
     */
    public static void addGroup(String title, int status, List<FlightTransPeopleBean> passengers,
                                List<ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean>> groups) {
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> group = findGroup(status, groups);
        if (group == null) {
            groups.add(newGroup(status, title, new ArrayList<>(passengers)));
        } else {
            group.getChildList().addAll(passengers);
        }
    }

    private static ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> newGroup(
            int status, String title, List<FlightTransPeopleBean> children) {
        ExpandGroupItemEntity<PassengerGroup, FlightTransPeopleBean> group = new ExpandGroupItemEntity<>();
        group.setParent(new PassengerGroup(title, status));
        group.setChildList(children);
        group.setExpand(true);
        return group;
    }

    /** Shows letters upper case while the text keeps what was typed. */
    public static TransformationMethod createUpperCaseTransformation() {
        return new ReplacementTransformationMethod() {
            private final char[] lower = "abcdefghijklmnopqrstuvwxyz".toCharArray();
            private final char[] upper = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

            @Override
            protected char[] getOriginal() {
                return lower;
            }

            @Override
            protected char[] getReplacement() {
                return upper;
            }
        };
    }

    /** Turns typed letters into upper case in the text itself, keeping the cursor. */
    public static TextWatcher createUpperCaseWatcher(final EditText editText) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                String upperText = text.toUpperCase(Locale.ROOT);
                if (!TextUtils.equals(text, upperText)) {
                    int selection = editText.getSelectionStart();
                    s.replace(0, s.length(), upperText);
                    editText.setSelection(Math.min(Math.max(selection, 0), s.length()));
                }
            }
        };
    }
}
