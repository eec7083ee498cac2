/*
 * Loads the nation-wide product page and reshapes its raw cell list for the list screen.
 * loadNationWidePage asks for a first page. Before the observer runs, refreshFunction clears the
 * collected group state and indexes, and processCells then rewrites the cells. It drops seckill
 * cells without times and empty group-list cells, inserts a group-list cell after any group header
 * lacking one, reorders the first ten small atoms, and numbers product items. The observer then
 * stores the processed list and records where special cells sit.
 */
package cn.jaldetor.freshmarket.module.product.model;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.network.BaseResponseCallback;
import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.freshmarket.module.product.bean.AtomBean;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.bean.HomePageProductBean;
import cn.jaldetor.freshmarket.module.product.bean.NationWideSeckillBean;
import cn.jaldetor.freshmarket.module.product.bean.NormalProductBean;
import cn.jaldetor.freshmarket.module.product.bean.SecondGroupListBean;
import cn.jaldetor.freshmarket.module.product.bean.SmallAtom;
import cn.jaldetor.freshmarket.module.product.interfaces.ProductListItem;
import cn.jaldetor.freshmarket.module.product.request.ProductRequestParam;
import cn.jaldetor.freshmarket.module.product.request.api.ProductApiManager;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

//全国页面数据模型

public class NationWidePageModel extends MVPModel {

    private HomePageProductBean homePageBean;    //首页商品数据
    private List<BaseCellBean> cellList; //与首页列表数据绑定
    /**
     * Stays 0 until a seckill cell with a non-empty time list is processed; resetIndexes sets it
     * back to 0.
     */
    private long nextSeckillTime = 0;
    private List<String> pageNames;

    /**
     * Distinct group ids from 1 to 3, in the order processCells first meets them; cleared on every
     * refresh.
     */
    private List<Integer> groupIdList;

    private Set<String> secondGroupIds;

    /**
     * Set by findSpecialIndexes; -1 means no SmallAtom cell has been found since the last reset.
     */
    private int atomIndex = -1;

    private int normalProductIndex = -1; // 第一个普通（单个）商品Cell在首页商品数据的索引

    /**
     * 刷新商品数据的处理流
     */
    private Function refreshFunction = new Function() {
        @Override
        public HomePageProductBean apply(Object o) throws Exception {
            return refreshPage((HomePageProductBean)o);
        }

        // Runs in the request stream's map step, so the bean that reaches onSuccess is already
        // filtered and numbered.
        public HomePageProductBean refreshPage(HomePageProductBean data) throws Exception {
            clearCollections();
            resetIndexes();
            processCells(data);
            return data;
        }
    };

    /** 清除所有集合 */
    private void clearCollections() {
        pageNames.clear();
        secondGroupIds.clear();
        groupIdList.clear();
    }

    private Function loadMoreFunction = new Function() {
        @Override
        public HomePageProductBean apply(Object o) throws Exception {
            return loadMorePage((HomePageProductBean) o);
        }

        public HomePageProductBean loadMorePage(HomePageProductBean data) throws Exception {
            // Without a forced refresh, the group ids and indexes collected from earlier pages are
            // kept, and new ids are added only if unseen.
            if (data.forceRefresh()) {
                // 强制更新列表
                clearCollections();
                resetIndexes();
            }
            processCells(data);
            return data;
        }
    };

    public NationWidePageModel() {
        cellList = new ArrayList<>();
        pageNames = new ArrayList<>();
        secondGroupIds = new HashSet<>();
        groupIdList = new ArrayList<>();
    }

    public void setCellList(List<BaseCellBean> cellList) {
        this.cellList = cellList;
    }

    public long getNextSeckillTime() {
        return nextSeckillTime;
    }

    public void refresh() {
        clearDisposables();
    }

    public List<Integer> getGroupIdList() {
        return groupIdList;
    }

    public String getHotSearchWord() {
        return homePageBean != null ? homePageBean.getHotSearchWord() : "";
    }

    /**
     * 请求全国专属页面数据
     * @param callback  数据模型回调
     */
    public void loadNationWidePage(String categoryCode, int isHome, final IModel.ModelCallback callback) {
        BaseResponseCallback<HomePageProductBean> observer = new BaseResponseCallback<HomePageProductBean>() {
            @Override
            public void onResult(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(HomePageProductBean data) {
                // A null body is reported as failure -1 and never reaches setPage, so the previous
                // cell list stays in place.
                if (data == null) {
                    String custom = "解析返回的对象为空";
                    callback.onFailure(-1, custom);
                    return;
                }
                // This is always a first page here, so the processed response list replaces
                // cellList instead of being appended.
                setPage(data, true);
                callback.onBegin();
            }

            @Override
            public void onStart() {
                callback.onFinish();
            }
        };
        // An empty second group id and firstPage true mean the request carries no paging state
        // from any earlier response.
        subscribeWithLifecycle(ProductApiManager.getProductApi()
                .getProductHomePage(buildRequestParam(categoryCode, "", true, isHome))
                .map(refreshFunction), observer, callback.getLifecycle());
    }

    public int getCellCount() {
        return StringUtils.isEmptyCollection(cellList) ? 0 : cellList.size();
    }

    public List<BaseCellBean> getCells() {
        return cellList;
    }

    public boolean hasCells() {
        return !StringUtils.isEmptyCollection(cellList);
    }

    /**
     * Edits the response list in place. pos always equals the index of the current cell in that
     * live list: each removal is matched by pos-- and each insertion by pos++. This is what lets
     * the pos + 1 lookup peek at the cell the iterator returns next.
     */
    private void processCells(HomePageProductBean data) {
        if (data == null || StringUtils.isEmptyCollection(data.getCellList())) {
            return;
        }
        int productIndex = 0; // 普通商品index
        int pos = 0;
        ListIterator<BaseCellBean> iterator = data.getCellList().listIterator();
        BaseCellBean cellBean;
        while (iterator.hasNext()) {
            cellBean = iterator.next();
            if (cellBean == null) {
                pos++;
                continue;
            }
            // Only ids 1, 2 and 3 are collected; zero, negative and larger ids are ignored, and
            // repeats are skipped.
            if (cellBean.getGroupId() > 0 && !groupIdList.contains(cellBean.getGroupId()) && cellBean.getGroupId() < 4) {
                groupIdList.add(cellBean.getGroupId());
            }
            if (5 == cellBean.getCellType()) { // 秒杀（限时抢购）
                NationWideSeckillBean seckillBean = (NationWideSeckillBean)cellBean;
                // A seckill cell with no time list is removed. When several valid ones exist, the
                // last one processed sets nextSeckillTime.
                if (seckillBean != null && !CommonUtils.isCollectionEmpty(seckillBean.getScekillTimeList())) {
                    nextSeckillTime = seckillBean.getNextTime();
                } else {
                    iterator.remove();
                    pos--;
                }
            } else if (3 == cellBean.getCellType()) { // SmallAtom
                List<AtomBean> mList = ((SmallAtom)cellBean).getSmallAtom();
                List<AtomBean> subList = new ArrayList<>();
                // Only lists longer than ten are touched. With 12 atoms, the first ten are taken
                // off, reordered and put back at the front, while atoms 11 and 12 keep their
                // places.
                if (mList.size() > 10) {
                    for (int i = 0; i < 10; i++) {
                        subList.add(mList.get(0));
                        mList.remove(0);
                    }
                    mList.addAll(0, interleaveAtoms(subList)); // 前10个交错重排
                    ((SmallAtom)cellBean).setSmallAtom(mList);
                }

            }  else if (9 == cellBean.getCellType()) { // 二级分组列表
                // A group-list cell with no second categories is dropped, using the same pos--
                // bookkeeping as the seckill case.
                if (StringUtils.isEmptyCollection(((SecondGroupListBean)cellBean).getSecondCategoryList())) {
                    iterator.remove();
                    pos--;
                }
            }else if(4 == cellBean.getCellType()){ // 二级分组
                secondGroupIds.add(cellBean.getSecondGroupId());
                // A header that is last in the list gets no companion, and a following null counts
                // as missing.
                if(pos + 1 < data.getCellList().size() && (data.getCellList().get(pos + 1) == null || data.getCellList().get(pos + 1).getCellType() != 9)){ //后面不是二级分组列表时补一个
                    SecondGroupListBean bean = new SecondGroupListBean();
                    bean.setCellType(9);
                    bean.setGroupId(cellBean.getGroupId());
                    bean.setSecondGroupId(cellBean.getSecondGroupId());
                    // The new cell goes after the header and before the cell the iterator returns
                    // next, so the loop never visits it and the empty-list check above does not
                    // apply to it.
                    iterator.add(bean);
                    pos++;
                }
            }
            else if (cellBean instanceof ProductListItem) { // 单品
                //普通商品加上index
                ((NormalProductBean) cellBean).setPosInProductList(productIndex);
                // Numbering 0, 1, 2 counts only product items that reach this branch; product
                // cells typed 3, 4, 5 or 9 are not counted.
                productIndex++;
            }
            pos++;
        }
    }

    /**
     * Expects ten atoms: even slots take the first half and odd slots the second, so a0..a9 become
     * a0, a5, a1, a6, a2, a7, a3, a8, a4, a9. An empty input gives an empty result.
     */
    private List<AtomBean> interleaveAtoms(List<AtomBean> list) {
        List<AtomBean> temp = new ArrayList<>();
        if (!CommonUtils.isCollectionEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                temp.add(list.get(i % 2 == 0 ? (i / 2) : (i / 2 + 5)));
            }
        }
        return temp;
    }

    private ProductRequestParam buildRequestParam(String categoryCode, String secondGroupId, boolean firstPage, int isHome) {
        // Paging state is sent only when a previous response exists and a follow-up page is
        // requested; otherwise the version is empty and the index and page type are 0.
        firstPage = homePageBean == null || firstPage; // 首页为空
        ProductRequestParam param = new ProductRequestParam();
        param.setCategoryCode(categoryCode);
        param.setCategoryVersion(firstPage ? "" : homePageBean.getCategoryVersion());
        param.setLastProductIndex(firstPage ? 0 : homePageBean.getLastProductIndex());
        param.setPageType(firstPage ? 0 : homePageBean.getPageType());
        param.setSecondGroupId(secondGroupId);
        param.setIsHome(isHome);
        return param;
    }

    private void setPage(HomePageProductBean pageData, boolean firstPage) {
        homePageBean = pageData;
        if (firstPage) {
            // A missing list becomes an empty one, so the getters never see null after a first
            // page.
            cellList = pageData.getCellList();
            if (cellList == null)
                cellList = new ArrayList<>();

        } else {
            if (pageData.getCellList() != null)
                cellList.addAll(pageData.getCellList());
        }
        findSpecialIndexes();
    }

    private void resetIndexes() {
        atomIndex = -1;
        normalProductIndex = -1;
        nextSeckillTime = 0;
    }

    /** 找出ATOM、普通商品的索引 */
    private void findSpecialIndexes() {
        if (StringUtils.isEmptyCollection(cellList))
            return;
        for (int i = 0; i < cellList.size(); i++) {
            if (cellList.get(i) == null)
                continue;
            // atomIndex is overwritten by every SmallAtom met before the loop stops, so cells
            // Atom, Atom, Product leave it at 1. normalProductIndex keeps the first product item.
            if (cellList.get(i).getCellType() == 3) {
                // SmallAtom
                atomIndex = i;
            } else if (cellList.get(i) instanceof ProductListItem) { // 单品
                // 普通商品
                if (normalProductIndex < 0)
                    normalProductIndex = i;
            }
            // The loop stops once both indexes are known; if either kind is absent, the whole list
            // is scanned.
            if (atomIndex >= 0 && normalProductIndex >= 0)
                break;
        }
    }
}
