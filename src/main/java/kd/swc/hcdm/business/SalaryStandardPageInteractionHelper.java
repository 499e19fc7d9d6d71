/*
 * Edits the entries of a salary standard form model: salary items (salarystditem), ranks
 * (salaryrank), grades (salarygrade), contrast columns (contrastps), contrast cells (contrastdata)
 * and salary values (salarystddata). Removing item, rank, grade or contrast-column rows also
 * removes the dependent salary value and contrast rows, through FilterParam conditions handed to
 * SalaryStandardDeleteEntHelper. New rows come from StdTabValSetHelper setters and are added with
 * batchCreateNewEntryRow. setNewListAndUpdateMap splits submitted rows into the new-row list and
 * the update map that updateSalaryRankToEnt and updateSalaryGradeToEnt consume. Methods that take
 * only a collection leave the model's init bracketing to the caller.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.bos.orm.query.QFilter;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntity;
import kd.swc.hcdm.common.entity.filter.FilterParam;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataOutbound;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.FilterParamCompareType;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.util.SWCStringUtils;

import org.apache.commons.collections.CollectionUtils;

/**
 * Holds no fields, so each call works only on the model or collection passed in.
 */
public class SalaryStandardPageInteractionHelper {

	/**
	 * 删除薪酬项目分录（需主动关闭与打开分录初始化标志）<br>
	 * <li>薪酬项目分录行</li><br>
	 * <li>对应项目薪酬值行</li><br>
	 * 
	 * @param model
	 *            上下文
	 * @param delItems
	 *            需要删除的已有薪酬项目id列表
	 */
	public static void deleteItemEnt(AbstractFormDataModel model, List<Long> delItems) {

		// One pass over the item rows. Each row whose salary item id is in delItems gives its
		// position, for row deletion, and its itemidentity, which salary value rows carry in
		// salarystditemid. Example: rows [item 5/identity 100, item 7/identity 101] with delItems
		// [7] give positions {1} and identities {101}.
		DynamicObjectCollection salaryStdItems = model.getEntryEntity("salarystditem");
		Set<Integer> delItemEntIndexs = Sets.newHashSetWithExpectedSize(16);
		Set<Long> delDataEntIds = Sets.newHashSetWithExpectedSize(16);

		for (int i = 0; i < salaryStdItems.size(); i++) {
			DynamicObject salaryStdItem = salaryStdItems.get(i);
			long salaryStdItemId = salaryStdItem.getLong("salaryitem.id");
			long itemId = salaryStdItem.getLong("itemidentity");
			if (delItems.contains(salaryStdItemId)) {
				delItemEntIndexs.add(i);
				delDataEntIds.add(itemId);
			}
		}

		// The positions come from a HashSet, so the array is in no particular order.
		int[] dataIndexs = delItemEntIndexs.stream().mapToInt(Integer::intValue).toArray();
		model.beginInit();
		if (dataIndexs.length > 0) {
			model.deleteEntryRows("salarystditem", dataIndexs);
		}

		// The fixed-salary total rows are dropped only when a deleted item is a fixed item. The
		// TOTAL identity is added on every call, so total value rows are removed even when no item
		// row matched.
		if (checkHasFixedItem(delItems)) {
			delDataEntIds.add(SalaryItemLabelEnum.FIXEDSALARYTOTAL.getIdentity());
		}
		delDataEntIds.add(SalaryItemLabelEnum.TOTAL.getIdentity());
		// The value rows are deleted before endInit, so the item rows and the value rows are both
		// removed inside the same init block.
		deleteDataEntByItemId(model, delDataEntIds);
		model.endInit();
	}

	/**
	 * @param delItems
	 *            薪酬项目id列表
	 * @return 删除项目中是否有固定工资项
	 */
	private static boolean checkHasFixedItem(List<Long> delItems) {
		// Reports whether at least one hsbs_salaryitem record matches both an id in delItems and
		// isfixeditem = true. This takes one existence query and loads no rows.
		SWCDataServiceHelper helper = new SWCDataServiceHelper("hsbs_salaryitem");
		QFilter fixedFilter = new QFilter("isfixeditem", "=", Boolean.TRUE);
		QFilter idFilter = new QFilter("id", "in", delItems);
		QFilter[] filters = { idFilter, fixedFilter };
		return helper.isExists(filters);
	}

	/**
	 * 批量新增项目到项目分录<br>
	 * 新增到薪酬项目分录的列信息， <li>序号</li> <li>薪酬项目id</li> <br>
	 * 
	 * @param model
	 *            上下文
	 * @param addItems
	 *            新增项目id列表
	 */
	public static void batchAddNewSalaryStdItems(AbstractFormDataModel model, List<Long> addItems) {
		// An empty type falls back to the SALARYCOUNT code, so the setter always gets a type code.
		String type = (String) model.getValue("type");
		if (SWCStringUtils.isEmpty(type)) {
			type = SalaryStandardTypeEnum.SALARYCOUNT.getCode();
		}

		DynamicObjectCollection salaryStdItems = model.getEntryEntity("salarystditem");
		Boolean isUseRank = (Boolean) model.getValue("isusesalaryrank");
		Boolean isUseCount = (Boolean) model.getValue("isusesalarycount");

		// Numbering continues after the existing rows. With 3 rows already present, the first
		// added row gets index 4.
		int index = salaryStdItems.size() + 1;
		TableValueSetter setter = StdTabValSetHelper.getSalaryStdItemSetter(type, index, isUseRank, isUseCount,
				addItems);
		model.beginInit();

		model.batchCreateNewEntryRow("salarystditem", setter);
		model.endInit();
	}

	/**
	 * 重新排序项目分录序号
	 * 
	 * @param salaryStdItems
	 */
	public static void resetSalaryStdItemsIndex(DynamicObjectCollection salaryStdItems) {
		// Renumbers itemindex from 1 in the collection's current order, for example after rows
		// have been removed.
		resetEntIndex(salaryStdItems, "itemindex");
	}

	/**
	 * @param model
	 *            上下文
	 * @param addNewEntityList
	 *            待插入到职等分录的列表
	 * @param salaryRankEntityMap
	 *            对应当前分录职等身份的职等列表
	 */
	public static void updateSalaryRankToEnt(AbstractFormDataModel model,
			List<SalaryStandardEntryEntity> addNewEntityList,
			Map<Long, SalaryStandardEntryEntity> salaryRankEntityMap) {
		// Walks the rank rows with an explicit iterator so that rows can be removed during the
		// loop. Only STANDARD-labelled rows are handled; rows with any other label are left as
		// they are.
		DynamicObjectCollection salaryRankEnts = model.getDataEntity(true)
				.getDynamicObjectCollection("salaryrank");
		Iterator<DynamicObject> salaryRankEntIt = salaryRankEnts.iterator();
		Set<Long> deleteRankIds = Sets.newHashSetWithExpectedSize(16);
		Long firstRowId = null;
		while (salaryRankEntIt.hasNext()) {
			DynamicObject salaryRankEnt = salaryRankEntIt.next();
			long salaryRankId = salaryRankEnt.getLong("rankidentity");
			boolean isSysPreSet = salaryRankEnt.getBoolean("rankissyspreset");
			// Enum.valueOf throws if ranklabel is not an exact SalaryRankLabelEnum name.
			SalaryRankLabelEnum rankLabelEnum = SalaryRankLabelEnum
					.valueOf(salaryRankEnt.getString("ranklabel"));
			if (rankLabelEnum != SalaryRankLabelEnum.STANDARD) {
				continue;
			}
			// A system-preset standard row is removed, but its identity is kept in firstRowId so
			// that the first new row reuses it. If several preset rows exist, the last one seen
			// wins.
			if (isSysPreSet) {
				firstRowId = salaryRankEnt.getLong("rankidentity");
				salaryRankEntIt.remove();
				continue;
			}
			// 预设,标准，用户自定义
			SalaryStandardEntryEntity newSalaryRankEntity = salaryRankEntityMap.get(salaryRankId);
			if (newSalaryRankEntity != null) {// 更新
				setSalaryRankEnt(salaryRankEnt, newSalaryRankEntity);
			} else {// 待删除
				deleteRankIds.add(salaryRankId);
				salaryRankEntIt.remove();
			}
		}
		// Salary values and rank-labelled contrast cells of the removed ranks are deleted only
		// when something was removed.
		if (!deleteRankIds.isEmpty()) {
			deleteDataEntByRank(model, deleteRankIds);
		}
		// firstRowId is passed on so that the preset row's identity lives on in the first added
		// row.
		if (!addNewEntityList.isEmpty()) {
			addNewToSalaryRankEnt(model, addNewEntityList, firstRowId);
		}
	}

	/**
	 * @param model
	 *            上下文
	 * @param delDataEntIds
	 *            待删除的项目身份
	 */
	private static void deleteDataEntByItemId(AbstractFormDataModel model, Set<Long> delDataEntIds) {
		// Deletes the salary value rows whose salarystditemid is in the set. It does no init
		// bracketing of its own and relies on the caller's.
		DynamicObjectCollection datas = model.getDataEntity(true)
				.getDynamicObjectCollection("salarystddata");
		FilterParam<Set<Long>> filter = new FilterParam<>("salarystditemid", FilterParamCompareType.IN,
				delDataEntIds);
		SalaryStandardDeleteEntHelper.deleteEntData(datas, filter);
	}

	/**
	 * @param model
	 *            上下文
	 * @param deleteRankIds
	 *            待删除的职等身份列表
	 */
	private static void deleteDataEntByRank(AbstractFormDataModel model, Set<Long> deleteRankIds) {
		// 薪酬值分录
		DynamicObjectCollection datas = model.getDataEntity(true)
				.getDynamicObjectCollection("salarystddata");
		// Salary value rows are matched on salarydatarank against the removed rank identities.
		FilterParam<Set<Long>> filter = new FilterParam<>("salarydatarank",
				FilterParamCompareType.IN, deleteRankIds);
		model.beginInit();
		SalaryStandardDeleteEntHelper.deleteEntData(datas, filter);
		// 承接结构对应行删除
		DynamicObjectCollection contDatas = model.getDataEntity(true)
				.getDynamicObjectCollection("contrastdata");
		// Contrast cells must match both conditions. Their value must be one of the removed ids,
		// and their label must be RANK, so that cells whose contrastpropvalue holds another kind
		// of value are not touched.
		FilterParam<Set<Long>> contFilter = new FilterParam<>("contrastpropvalue",
				FilterParamCompareType.IN, deleteRankIds);
		// 筛选条件标签为rank
		FilterParam<String> contLabelFilter = new FilterParam<>("contrastproplabel",
				FilterParamCompareType.EQUALS, ContrastPropLabelEnum.RANK.name());
		List<FilterParam<?>> filters = new ArrayList<>(2);
		filters.add(contFilter);
		filters.add(contLabelFilter);
		// and
		SalaryStandardDeleteEntHelper.deleteEntDataByFilterAnd(contDatas, filters);
		model.endInit();
	}

	/**
	 * 根据待删的职务身份列表删除薪酬值分录及父子承接结构分录数据<br>
	 * <li>薪酬值行中对应职务身份字段</li><br>
	 * <li>承接结构行其所关联的职务值</li><br>
	 * <li>父级为上述承接结构行的子承接结构行</li><br>
	 * 
	 * @param model
	 *            上下文
	 * @param deleteGradeIds
	 *            职务身份id列表
	 */
	private static void deleteDataEntByGrade(AbstractFormDataModel model, Set<Long> deleteGradeIds) {
		// 薪酬值分录
		DynamicObjectCollection datas = model.getDataEntity(true)
				.getDynamicObjectCollection("salarystddata");
		// Salary value rows are matched on salarydatagrade. The contrast cells are handled next.
		FilterParam<Set<Long>> filter = new FilterParam<>("salarydatagrade",
				FilterParamCompareType.IN, deleteGradeIds);
		SalaryStandardDeleteEntHelper.deleteEntData(datas, filter);
		// 承接结构分录
		DynamicObjectCollection contDatas = model.getDataEntity(true)
				.getDynamicObjectCollection("contrastdata");
		// Cells are matched only on contrastpropvalue, with no label condition. This differs from
		// the rank cascade.
		List<ContrastDataEntity> contDataEntity = EntityConverter.dynamicObjToContrastDataEntity(contDatas);
		// 关联待删职务的承接结构行身份列表
		Set<Long> contDataIds = contDataEntity.stream()
				.filter(f -> deleteGradeIds.contains(f.getContrastPropValue())).map(ContrastDataEntity::getContrastIdentity)
				.collect(Collectors.toSet());
		// Removes the matching cells and every cell whose parent identity is one of them (OR).
		// Only direct children match this way; a cell further down matches only if its own
		// identity or its parent's identity is in the set.
		FilterParam<Set<Long>> contIdFilter = new FilterParam<>("contrastidentity",
				FilterParamCompareType.IN, contDataIds);
		FilterParam<Set<Long>> contParentIdFilter = new FilterParam<>("contrastparentidentity",
				FilterParamCompareType.IN, contDataIds);
		// or
		List<FilterParam<?>> filters = new ArrayList<>(2);
		filters.add(contIdFilter);
		filters.add(contParentIdFilter);
		// or
		SalaryStandardDeleteEntHelper.deleteEntDataByFilterOr(contDatas, filters);
	}

	private static void addNewToSalaryRankEnt(AbstractFormDataModel model,
			List<SalaryStandardEntryEntity> addNewEntityList, Long firstRowId) {
		String entryEntityName = "salaryrank";
		// When firstRowId is present, one id fewer is generated and firstRowId takes the first
		// slot. Example: 3 new rows and firstRowId 900 give 2 generated ids, so ids = [900, g1,
		// g2].
		int count = (firstRowId == null) ? addNewEntityList.size() : (addNewEntityList.size() - 1);
		SalaryStandardCreatePkService service = new SalaryStandardCreatePkService();
		long[] genIds = service.genEntPkByTime(count);
		List<Long> idList = new ArrayList<>(addNewEntityList.size());
		if (firstRowId != null) {
			idList.add(firstRowId);
		}
		for (Long genId : genIds) {
			idList.add(genId);
		}
		long[] ids = idList.stream().mapToLong(Long::longValue).toArray();
		// The ids array has one entry per new entity, in list order, with the reused preset
		// identity first when present.
		TableValueSetter setter = StdTabValSetHelper.getSalaryRankTableSetter(ids, addNewEntityList);
		model.beginInit();
		model.batchCreateNewEntryRow(entryEntityName, setter);
		model.endInit();
	}

	/**
	 * @param entityList
	 *            提交传参后的职等分录列表
	 * @param addNewEntityList
	 *            新增行结果存放列表
	 * @param salaryRankEntityMap
	 *            原用于和提交传参进行比较的职等分录列表
	 */
	public static void setNewListAndUpdateMap(List<SalaryStandardEntryEntity> entityList,
			List<SalaryStandardEntryEntity> addNewEntityList,
			Map<Long, SalaryStandardEntryEntity> salaryRankEntityMap) {
		// An entity with a null or 0 id is a new row; any other entity is stored under its id for
		// the update pass. When two entities share an id, the later one replaces the earlier in
		// the map.
		for (SalaryStandardEntryEntity entity : entityList) {
			Long id = entity.getId();
			if (id == null || id.equals(0L)) {
				addNewEntityList.add(entity);
			} else {
				salaryRankEntityMap.put(id, entity);
			}
		}
	}

	public static void updateSalaryGradeToEnt(AbstractFormDataModel model,
			List<SalaryStandardEntryEntity> addNewEntityList, Map<Long, SalaryStandardEntryEntity> entityMap) {
		// Unlike the rank pass, no label is checked: every grade row is either overwritten from
		// the map or removed.
		DynamicObjectCollection salaryGradeEnts = model.getDataEntity(true)
				.getDynamicObjectCollection("salarygrade");
		Iterator<DynamicObject> salaryGradeEntIt = salaryGradeEnts.iterator();
		Set<Long> deleteGradeIds = Sets.newHashSetWithExpectedSize(16);
		while (salaryGradeEntIt.hasNext()) {
			DynamicObject salaryGradeEnt = salaryGradeEntIt.next();
			long salaryGradeId = salaryGradeEnt.getLong("gradeidentity");
			SalaryStandardEntryEntity newSalaryGradeEntity = entityMap.get(salaryGradeId);
			if (newSalaryGradeEntity != null) {// 更新
				setSalaryGradeEnt(salaryGradeEnt, newSalaryGradeEntity);
			} else {// 待删除
				salaryGradeEntIt.remove();
				deleteGradeIds.add(salaryGradeId);
			}
		}
		// The cascade and the additions share one init block. The overwrites and removals above
		// happen before beginInit.
		model.beginInit();
		if (!deleteGradeIds.isEmpty()) {
			deleteDataEntByGrade(model, deleteGradeIds);
		}

		if (!addNewEntityList.isEmpty()) {
			addNewToSalaryGradeEnt(addNewEntityList, model);
		}
		model.endInit();
	}

	private static void addNewToSalaryGradeEnt(List<SalaryStandardEntryEntity> addNewEntityList,
			AbstractFormDataModel model) {
		String entryEntityName = "salarygrade";
		// Each new grade row gets a freshly generated id; no existing identity is reused.
		int size = addNewEntityList.size();
		SalaryStandardCreatePkService service = new SalaryStandardCreatePkService();
		long[] ids = service.genEntPkByTime(size);
		TableValueSetter setter = StdTabValSetHelper.getSalaryGradeTableSetter(ids, addNewEntityList);
		model.batchCreateNewEntryRow(entryEntityName, setter);
	}

	private static void setSalaryGradeEnt(DynamicObject salaryGradeEnt,
			SalaryStandardEntryEntity newSalaryGradeEntity) {
		// Only the order and display name are copied. The row's gradeidentity stays, so values
		// linked to it keep working.
		salaryGradeEnt.set("gradeindex", newSalaryGradeEntity.getIndex());
		salaryGradeEnt.set("gradename", newSalaryGradeEntity.getDisplayName());
	}

	/**
	 * @param salaryRankEnt
	 *            职等分录的一行
	 * @param newSalaryRankEntity
	 */
	private static void setSalaryRankEnt(DynamicObject salaryRankEnt, SalaryStandardEntryEntity newSalaryRankEntity) {
		// Besides the order and name, the row is forced to a user-set standard rank that is no
		// longer system-preset.
		salaryRankEnt.set("rankindex", newSalaryRankEntity.getIndex());
		salaryRankEnt.set("rankname", newSalaryRankEntity.getDisplayName());
		salaryRankEnt.set("ranklabel", SalaryRankLabelEnum.STANDARD.name());
		salaryRankEnt.set("rankisuserset", Boolean.TRUE);
		salaryRankEnt.set("rankissyspreset", Boolean.FALSE);
	}

	/**
	 * 预置标准薪酬项目
	 * 
	 * @param model
	 */
	public static void preSetSalaryItemEnt(AbstractFormDataModel model) {
		// The preset items for the current type are appended without any check of the existing
		// rows. preSetSalaryRankEnt, by contrast, checks first.
		SalaryStandardTypeEnum type = SalaryStandardTypeEnum
				.getFromCode(model.getDataEntity().getString("type"));
		List<SalaryStdItemEntity> items = SalaryStdItemHelper.getPresetItems(type);
		TableValueSetter setter = StdTabValSetHelper.getPreItemSetter(items);
		model.beginInit();
		model.batchCreateNewEntryRow("salarystditem", setter);
		model.endInit();
	}

	/**
	 * 预置标准职等结构
	 * 
	 * @param model
	 */
	public static void preSetSalaryRankEnt(AbstractFormDataModel model) {
		// Presets are added only to an empty rank entry, so calling this again adds no duplicates.
		DynamicObjectCollection ent = model.getEntryEntity("salaryrank");
		if (!CollectionUtils.isEmpty(ent)) {
			return;
		}
		SalaryStandardTypeEnum type = SalaryStandardTypeEnum
				.getFromCode(model.getDataEntity().getString("type"));
		List<SalaryRankEntity> presetRanks = GradeRankHelper.getPresetRanks(type);
		TableValueSetter setter = StdTabValSetHelper.getPreRankSetter(presetRanks);
		model.beginInit();
		model.batchCreateNewEntryRow("salaryrank", setter);
		model.endInit();
	}

	/**
	 * @param model
	 *            上下文
	 * @param delIds
	 *            待删除的承接结构列id(对于同一承接结构表:contrastpropconfid相同)
	 */
	public static void deleteContrastpsEnt(AbstractFormDataModel model, List<Long> delIds) {
		// Collects the positions of the column rows to delete, counted in the order the converter
		// returns them, by matching each row's propConfigId against delIds.
		Set<Integer> delContrastpsEntIndexs = Sets.newHashSetWithExpectedSize(16);
		Set<Long> delContrastpsIds = new HashSet<>(delIds);
		// 承接结构列分录:剔除待删除承接列
		List<ContrastPropEntity> contrastPropEntities = EntityConverter.dynamicObjToContrastPropEntity(
				model.getDataEntity(true).getDynamicObjectCollection("contrastps"));
		int index = 0;
		for (ContrastPropEntity contrastPropEntity : contrastPropEntities) {
			// 待删除承接结构列编号
			long contrastpsId = contrastPropEntity.getPropConfigId();
			if (delContrastpsIds.contains(contrastpsId)) {
				delContrastpsEntIndexs.add(index);
			}
			index++;
		}
		// 承接结构取数（承接结构行数据）： 对待删除承接结构列进行筛选，得出结构行中该结构值都为待删除承接机构值的行
		Set<Integer> delContDataRowIndexs = Sets.newHashSetWithExpectedSize(16);
		// Cells are grouped by rowindex to decide which whole contrast rows lose all their
		// columns.
		List<ContrastDataEntity> contrastDataEntities = EntityConverter.dynamicObjToContrastDataEntity(
				model.getDataEntity(true).getDynamicObjectCollection("contrastdata"));
		Map<Integer, List<ContrastDataEntity>> contrastDataGroup = contrastDataEntities.stream()
				.collect(Collectors.groupingBy(ContrastDataEntity::getRowIndex));
		for (Map.Entry<Integer, List<ContrastDataEntity>> group : contrastDataGroup.entrySet()) {
			Integer rowIndex = group.getKey();
			// 取所有该行承接结构子数据(列分录部分对应承接结构取数)
			List<ContrastDataEntity> rowContrastDataEntities = group.getValue();
			if ((rowContrastDataEntities != null) && !rowContrastDataEntities.isEmpty()) {
				// 对列进行筛选：非待删列
				rowContrastDataEntities = rowContrastDataEntities.stream()
						.filter(f -> f.getContrastPropLabelEnum().equals(ContrastPropLabelEnum.STANDARD))
						.filter(f -> !delContrastpsIds.contains(f.getContrastPropConfId())).collect(Collectors.toList());
				// 该行都为待删除列数据
				if (rowContrastDataEntities.isEmpty()) {
					delContDataRowIndexs.add(rowIndex);
				}
			}
		}

		int[] dataIndexs = delContrastpsEntIndexs.stream().mapToInt(Integer::intValue).toArray();
		model.beginInit();
		// 承接结构分录
		if (dataIndexs.length > 0) {
			model.deleteEntryRows("contrastps", dataIndexs);
		}
		// 承接结构
		if (!delContrastpsIds.isEmpty() || !delContDataRowIndexs.isEmpty()) {
			deleteContrastDataEnt(model, delContrastpsIds, delContDataRowIndexs);
		}
		model.endInit();
	}

	/**
	 * 删除由待删除承接结构列id 和 待删除的承接结构行id控制的承接机构分录数据行<br>
	 * <li>承接结构列id对应承接结构表contrastpropconfid字段(对于同一承接结构表，为相同)</li>
	 * <li>承接结构行id对应承接结构表rowindex字段</li> <br>
	 * 
	 * @param model
	 *            上下文
	 * @param delContrastpsIds
	 *            待删除承接结构列id列表(去重后)
	 * @param delContDataRowIndexs
	 *            待删除的承接结构行id列表(去重后)
	 */
	private static void deleteContrastDataEnt(AbstractFormDataModel model, Set<Long> delContrastpsIds,
			Set<Integer> delContDataRowIndexs) {
		DynamicObjectCollection datas = model.getDataEntity(true)
				.getDynamicObjectCollection("contrastdata");
		// A cell is deleted when its contrastpropconf id is a deleted column or its rowindex is an
		// emptied row; either condition is enough.
		FilterParam<Set<Long>> confIdFilter = new FilterParam<>(
				"contrastpropconf.id", FilterParamCompareType.IN,
				delContrastpsIds);
		FilterParam<Set<Integer>> confRowIndexFilter = new FilterParam<>(
				"rowindex", FilterParamCompareType.IN,
				delContDataRowIndexs);
		List<FilterParam<?>> filters = new ArrayList<>(2);
		// or
		filters.add(confIdFilter);
		filters.add(confRowIndexFilter);
		// using or
		SalaryStandardDeleteEntHelper.deleteEntDataByFilterOr(datas, filters);
	}

	/**
	 * @param model
	 *            上下文
	 * @param addIds
	 *            待新增的承接结构列id列表
	 */
	public static void batchAddNewdeleteContrastpsEnt(AbstractFormDataModel model, List<Long> addIds) {
		String entryEntityName = "contrastps";
		DynamicObjectCollection contrastpsRows = model.getEntryEntity(entryEntityName);
		// Column numbering continues after the existing rows. With 2 columns present, the first
		// new one gets index 3.
		int index = contrastpsRows.size() + 1;
		TableValueSetter setter = StdTabValSetHelper.getContrastpsSetter(index, addIds);
		model.beginInit();
		model.batchCreateNewEntryRow(entryEntityName, setter);
		model.endInit();
	}

	public static void resetContrastpsIndex(DynamicObjectCollection cols) {
		resetEntIndex(cols, "pspropindex");
	}

	/**
	 * 重写分录序号
	 * 
	 * @param cols
	 * @param field
	 */
	private static void resetEntIndex(DynamicObjectCollection cols, String field) {
		int i = 1;
		for (DynamicObject col : cols) {
			col.set(field, i++);
		}
	}

	/**
	 * 删除原有薪酬值并插入薪酬值新值(需主动初始化标志)<br>
	 * <li>删除分录行</li> <li>新增分录行</li> <br>
	 * 
	 * @param model
	 *            上下文
	 * @param dataList
	 *            薪酬值列表
	 */
	public static void deleteAndInsertSalaryStdDataEnt(AbstractFormDataModel model, List<SalaryStdDataEntity> dataList) {
		String entryName = "salarystddata";
		// Every existing value row is dropped before dataList is added, so the old rows do not
		// stay alongside the new ones.
		TableValueSetter setter = StdTabValSetHelper.getSalaryStdDataSetter(dataList);
		model.beginInit();
		// 删除所有行
		model.deleteEntryData(entryName);
		model.batchCreateNewEntryRow(entryName, setter);
		model.endInit();
	}

	/**
	 * 更新薪酬值分录(需主动初始化标志)<br>
	 * <li>删除分录行</li> <li>新增分录行</li> <br>
	 * 
	 * @param model
	 *            上下文
	 * @param dataList
	 *            薪酬值列表
	 */
	public static void updateSalaryStdDataEnt(AbstractFormDataModel model, List<SalaryStdDataEntity> dataList) {
		String entryName = "salarystddata";
		// The current value rows are converted (with 0L) and matched against dataList by
		// findEntryRows to get the row positions to replace. Those rows are removed and all of
		// dataList is appended, so replaced rows move to the end of the entry.
		int[] rows = StdTabValSetHelper.findEntryRows(
				EntityConverter.dynamicObjToSalaryStdDataEntity(model.getEntryEntity(entryName), 0L), dataList);

		TableValueSetter setter = StdTabValSetHelper.getSalaryStdDataSetter(dataList);
		model.beginInit();
		model.deleteEntryRows(entryName, rows);
		model.batchCreateNewEntryRow(entryName, setter);
		model.endInit();
	}

	/**
	 * 承接结构确认反填更新承接结构分录<br>
	 * <li>先删除contrastpropconfid,rowindex与新值对应相同的行</li>
	 * <li>再插入新值</li> <br>
	 * 
	 * @param model
	 *            上下文
	 * @param contBound
	 *            承接结构
	 */
	public static void updateContrastpsDataEnt(AbstractFormDataModel model, ContrastDataOutbound contBound) {
		String entryKey = "contrastdata";
		List<ContrastDataEntity> dataList = contBound.getDataList();
		TableValueSetter setter = StdTabValSetHelper.getContrastpsDataTableSetter(dataList);
		// Builds one delete condition pair per incoming cell, so that the cell already at each
		// (column, row) position is replaced and not duplicated. Example: incoming cells (5,0) and
		// (5,1) give two pairs.
		List<List<FilterParam<?>>> delParmsList = new ArrayList<>(dataList.size());
		if (CollectionUtils.isNotEmpty(dataList)) {
			// 对实体挨个进行筛选
			for (ContrastDataEntity data : dataList) {
				delParmsList.add(buildContrastDataDelFilter(data.getContrastPropConfId(), data.getRowIndex()));
			}
		} else if ((contBound.getContrastPropConfId() > 0) && (contBound.getRowindex() >= 0)) {
			// 对结构、结构行控制单一实体筛选
			delParmsList.add(buildContrastDataDelFilter(contBound.getContrastPropConfId(), contBound.getRowindex()));
		}
		DynamicObjectCollection cols = model.getDataEntity(true).getDynamicObjectCollection(entryKey);
		model.beginInit();
		// 删除新值对应列和行筛选出的列表：筛选条件见delParmsList
		SalaryStandardDeleteEntHelper.batchDeleteEntData(cols, delParmsList);
		model.batchCreateNewEntryRow(entryKey, setter);
		model.endInit();
	}

	/**
	 * 承接结构确认反填更新承接结构分录<br>
	 * <li>清空承接结构分录所有行后插入新值</li> <br>
	 * 
	 * @param model
	 *            上下文
	 * @param contBound
	 *            承接结构
	 */
	public static void updateAllContrastpsDataEnt(AbstractFormDataModel model, ContrastDataOutbound contBound) {
		String entryKey = "contrastdata";
		List<ContrastDataEntity> dataList = contBound.getDataList();
		TableValueSetter setter = StdTabValSetHelper.getContrastpsDataTableSetter(dataList);
		DynamicObjectCollection cols = model.getDataEntity(true).getDynamicObjectCollection(entryKey);
		model.beginInit();
		// Clears the collection directly, so every contrast cell is gone before the new ones are
		// inserted.
		cols.clear();
		model.batchCreateNewEntryRow(entryKey, setter);
		model.endInit();
	}

	/**
	 * 插入新承接结构分录行
	 * 
	 * @param model
	 *            上下文
	 * @param contrastDataList
	 *            新承接结构分录行列表
	 */
	public static void insertContrastpsDataEnt(AbstractFormDataModel model, List<ContrastDataEntity> contrastDataList) {
		// Only appends. Cells already at the same column and row positions remain.
		TableValueSetter setter = StdTabValSetHelper.getContrastpsDataTableSetter(contrastDataList);
		model.beginInit();
		model.batchCreateNewEntryRow("contrastdata", setter);
		model.endInit();
	}

	/**
	 * @param contrastPropConfId
	 * @param rowIndex
	 * @return 承接结构分录筛选参数（对结构、结构行控制单一实体筛选)
	 */
	private static List<FilterParam<?>> buildContrastDataDelFilter(Long contrastPropConfId, int rowIndex) {
		// Two equality conditions, column id and rowindex, meant to pin down the cell at one
		// position.
		List<FilterParam<?>> parms = new ArrayList<>(2);
		parms.add(new FilterParam<>("contrastpropconf.id", FilterParamCompareType.EQUALS,
				contrastPropConfId));
		parms.add(new FilterParam<>("rowindex", FilterParamCompareType.EQUALS, rowIndex));
		return parms;
	}

	/**
	 * 根据使用职等标准项目列表 更新标准项目列表，获取职等未使用标准项目的待删除薪酬值项目列表
	 * 
	 * @param useRankSalaryItemIds
	 */
	public static void setSalaryRankItem(List<Long> useRankSalaryItemIds, DynamicObjectCollection salaryStdItems,
			List<Long> delDataItemIds) {
		// Only STANDARD-labelled item rows are changed. An item in useRankSalaryItemIds gets the
		// uses-rank flag set. Any other item gets it cleared and its itemidentity appended to the
		// caller's delDataItemIds, which then feeds deleteStdUseRankData.
		for (DynamicObject salaryStdItem : salaryStdItems) {
			String itemlabel = salaryStdItem.getString("itemlabel");
			if (SWCStringUtils.equals(SalaryItemLabelEnum.STANDARD.name(), itemlabel)) {
				long salaryItemId = salaryStdItem.getLong("salaryitem.id");
				if (useRankSalaryItemIds.contains(salaryItemId)) {
					salaryStdItem.set("itemisusesalaryrank", Boolean.TRUE);
				} else {
					salaryStdItem.set("itemisusesalaryrank", Boolean.FALSE);
					delDataItemIds.add(salaryStdItem.getLong("itemidentity"));
				}
			}
		}

	}

	/**
	 * 删除标准项目列表待删除职等对应薪酬值
	 * 
	 * @param salaryStdDatas
	 * @param delDataItemIds
	 */
	public static void deleteStdUseRankData(DynamicObjectCollection salaryStdDatas, long firstRankId,
			List<Long> delDataItemIds) {
		// Both conditions must hold: the item is listed and the rank is not firstRankId. Items
		// that stop using ranks therefore keep only their first-rank values. Example: item 101
		// with values at ranks 1, 2 and 3 and firstRankId 1 loses the rank 2 and rank 3 rows.
		List<FilterParam<?>> delParms = new ArrayList<>(2);
		FilterParam<?> rankParm = new FilterParam<>("salarydatarank",
				FilterParamCompareType.NOT_EQUALS, firstRankId);
		FilterParam<List<Long>> itemsParm = new FilterParam<>("salarystditemid",
				FilterParamCompareType.IN, delDataItemIds);
		delParms.add(rankParm);
		delParms.add(itemsParm);
		SalaryStandardDeleteEntHelper.deleteEntDataByFilterAnd(salaryStdDatas, delParms);

	}

	/**
	 * 删除职等分录中待删除的职等数据<br>
	 * <li>剔除保存的首位职等ID</li> <li>剔除保存的现有职等ID</li> <br>
	 * 
	 * @param salaryRanks
	 * @param retainRankIds
	 */
	public static void deleteRankEnt(DynamicObjectCollection salaryRanks, List<Long> retainRankIds) {
		// Every rank row whose rankidentity is not in retainRankIds is removed. The first rank
		// must therefore be in the list if it is to stay.
		FilterParam<List> rankParm = new FilterParam<>("rankidentity",
				FilterParamCompareType.NOT_IN, retainRankIds);
		SalaryStandardDeleteEntHelper.deleteEntData(salaryRanks, rankParm);
	}

	/**
	 * 职等分录第一位变为默认职等
	 * 
	 * @param salaryRanks
	 * @param firstRankId
	 */
	public static void setFirstRankToDefault(DynamicObjectCollection salaryRanks, long firstRankId) {
		// Only the row whose identity equals firstRankId is flipped to system-preset. If no row
		// matches, nothing changes.
		for (DynamicObject salaryRank : salaryRanks) {
			if (salaryRank.getLong("rankidentity") == firstRankId) {
				salaryRank.set("rankisuserset", Boolean.FALSE);
				salaryRank.set("rankissyspreset", Boolean.TRUE);
			}
		}

	}

	/**
	 * 取值为待删除职务的承接结构行身份
	 * 
	 * @param contrastDataEnt
	 * @param gradeIdSet
	 */
	private static Set<Long> getContrastDataIdByGradeId(DynamicObjectCollection contrastDataEnt,
			Set<Long> gradeIdSet) {
		// Returns the contrastidentity of each cell whose contrastpropvalue is one of the grade
		// ids. No label is checked.
		return contrastDataEnt.stream().filter(f -> gradeIdSet.contains(f.getLong("contrastpropvalue")))
				.map(m -> m.getLong("contrastidentity")).collect(Collectors.toSet());
	}

	/**
	 * 1、删除承接结构中待删除的职务结构数据<br>
	 * 2、删除承接结构中 上级已经被删除的结构数据<br>
	 * 
	 * @param contrastDataEnt
	 * @param gradeIdSet
	 */
	public static void deleteContrastDataByGradeId(DynamicObjectCollection contrastDataEnt, Set<Long> gradeIdSet) {
		// Deletes the matched cells and their direct children in one OR pass.
		Set<Long> delKeySet = getContrastDataIdByGradeId(contrastDataEnt, gradeIdSet);
		List<FilterParam<?>> filters = new ArrayList<>(2);
		filters.add(new FilterParam<>("contrastidentity", FilterParamCompareType.IN,
				delKeySet));
		filters.add(new FilterParam<>("contrastparentidentity", FilterParamCompareType.IN,
				delKeySet));
		SalaryStandardDeleteEntHelper.deleteEntDataByFilterOr(contrastDataEnt, filters);
	}

	/**
	 * 删除承接结构中的职等分录值
	 * 
	 * @param contrastData
	 * @param firstRankId
	 * @param isSaveFirstRankId
	 */
	public static void deleteContrastRankData(DynamicObjectCollection contrastData, long firstRankId,
			boolean isSaveFirstRankId) {
		// Every RANK-labelled contrast cell is deleted. When isSaveFirstRankId is true, an extra
		// AND condition keeps cells whose value equals firstRankId. Example: rank cells valued 1,
		// 2 and 3 with firstRankId 1 keep only the cell valued 1.
		FilterParam<String> rankParm = new FilterParam<>("contrastproplabel",
				FilterParamCompareType.EQUALS, ContrastPropLabelEnum.RANK.name());
		List<FilterParam<?>> params = new ArrayList<>(10);
		params.add(rankParm);
		if (isSaveFirstRankId) {
			FilterParam<Long> firstRankParm = new FilterParam<>("contrastpropvalue",
					FilterParamCompareType.NOT_EQUALS, firstRankId);
			params.add(firstRankParm);
		}

		SalaryStandardDeleteEntHelper.deleteEntDataByFilterAnd(contrastData, params);

	}

}
