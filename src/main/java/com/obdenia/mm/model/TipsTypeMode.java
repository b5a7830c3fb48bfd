/*
 * ORMLite-mapped row of table "tb_tiptitle" holding a category's id, name and sort value.
 */
package com.obdenia.mm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_tiptitle")
public class TipsTypeMode {
	/**
	 * columnId is the generated primary key that ORMLite assigns on insert; it is separate from
	 * id, which is stored as ordinary data in the "id" column.
	 */
	@DatabaseField(generatedId = true)
	private int columnId = 0;
	
	@DatabaseField(columnName = "id")
	private int id = 0;
	
	@DatabaseField(columnName = "t_name")
	private String t_name = "";
	
	@DatabaseField(columnName = "sort")
	private int sort = 0;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getT_name() {
		return t_name;
	}

	public void setT_name(String t_name) {
		this.t_name = t_name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getColumnId() {
		return columnId;
	}

	public void setColumnId(int columnId) {
		this.columnId = columnId;
	}
	
}
