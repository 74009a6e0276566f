package com.bravatro.deepfashion.fragment;

/**
 * NewBlogActivity 的一个标签页：推荐博主列表，同 BlogFragment；没有 "type" 参数，所以不按类别筛选
 * （"new_blog_arg" 只是标签序号）
 */
public class NewBlogFragment extends BlogFragment {
}
